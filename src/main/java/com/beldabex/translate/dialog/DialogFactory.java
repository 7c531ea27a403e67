/*
 * Builds, shows and returns the app's modal dialogs: an update prompt, bottom sheets, a two-wheel
 * picker, info and confirm prompts, a settings form, an order form, a photo action sheet, a
 * translator notice and agreement prompts. Every show method reaches createDialog (centered,
 * optionally 75% width) or createGravityDialog (full width at a gravity), directly or through
 * another show method. Both helpers inflate the layout and show the dialog; the caller then finds
 * views and wires listeners. Choices go back through the nested listener interfaces, and some
 * handlers drop taps that ClickGuard.isFastClick flags. The class keeps no state of its own; the
 * order form changes the RewardsBean flags in the list it is given.
 */
package com.beldabex.translate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.config.RewardsBean;
import com.beldabex.frame_ui.bean.config.TranslationLevelsBean;
import com.beldabex.frame_ui.bean.dialog.BottomSheetBean;
import com.beldabex.frame_ui.bean.home.TranslatorStatusNoticeBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ImageSaver;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.dialog.adapter.BottomSheetAdapter;
import com.beldabex.translate.dialog.adapter.LevelAdapter;
import com.beldabex.translate.dialog.adapter.RewardAdapter;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.WheelView;

import java.io.File;
import java.util.List;

public class DialogFactory {
    /**
     * Builds, shows and returns a dialog with MyDialogStyle. applyWidth only decides whether the
     * width is set to 75% of the screen, e.g. 810 px on a 1080 px display. If the context is not
     * an Activity the cast fails, the failure is logged, and the style's width is kept.
     */
    private static Dialog createDialog(Context mContext, int layoutId, boolean applyWidth) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        dialog.setContentView(view);

        if (applyWidth) {
            try {
                Window dialogWindow = dialog.getWindow();
                WindowManager m = ((Activity) mContext).getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
                dialogWindow.setAttributes(p);
            } catch (Exception e) {
                Log.w("lw", "createDialog set width failed." + e.toString());
            }

        }
        // show() runs before returning, so callers find views, set cancelability and attach
        // listeners on a dialog already on screen. A failure to show is printed, and the unshown
        // dialog is still returned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Like createDialog, except that with applyWidth the window takes the full screen width and the
     * given gravity. Without applyWidth neither is applied.
     */
    private static Dialog createGravityDialog(Context mContext, int layoutId, boolean applyWidth, int gravity) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        dialog.setContentView(view);


        if (applyWidth) {
            try {
                Window dialogWindow = dialog.getWindow();
                // Gravity is set before the Activity cast, so a non-Activity context still gets
                // the gravity while the width step fails and is logged.
                dialogWindow.setGravity(gravity);
                WindowManager m = ((Activity) mContext).getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.width = d.getWidth(); // 宽度设置为屏幕宽度
                dialogWindow.setAttributes(p);
            } catch (Exception e) {
                Log.w("lw", "createDialog set width failed." + e.toString());
            }

        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * With forceUpdate set, the dialog cannot be cancelled and the close button is hidden, so only the
     * update button remains. A verCode of 25 shows "V1.0.25". A verName of "2.3" looks for
     * "2.3_translate.apk" in ImageSaver's save path.
     */
    public static Dialog showApkUpdateDialog(Activity mContext, boolean forceUpdate, int verCode, String verName, OnApkUpdateListener listener) {
        // applyWidth is false, so this window keeps MyDialogStyle's width.
        Dialog dialog = createDialog(mContext, R.layout.dialog_apk_update, false);
        dialog.setCancelable(!forceUpdate);
        TextView tvVersion = dialog.findViewById(R.id.dialog_version);
        LinearLayout llClose = dialog.findViewById(R.id.ll_download_not);
        Button btnUpdate = dialog.findViewById(R.id.dialog_update);
        TextView btnClose = dialog.findViewById(R.id.dialog_close);
        LinearLayout llProgress = dialog.findViewById(R.id.ll_download_progress);
        ProgressBar progressBar = dialog.findViewById(R.id.progressbar);
        TextView tvProgress = dialog.findViewById(R.id.tv_progress);

        tvVersion.setText(String.format("V1.0.%s", verCode));
        btnClose.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);

        String apkName = verName + "_translate.apk";
        String path = ImageSaver.getSavePath(mContext);
        File file = new File(path, apkName);
        // The label is chosen once, when the dialog is built: install if the APK is already saved,
        // download otherwise.
        btnUpdate.setText(file.exists() ? mContext.getResources().getString(R.string.common_install) : mContext.getResources().getString(R.string.common_download_now));
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked again on each tap. After a download has saved the file, a
                // later tap goes to onInstall even if the label still reads download, unless the
                // listener changed it through the button it was handed.
                if (file.exists()) {
                    listener.onInstall(file);
                } else {
                    // The listener gets the progress row, bar and text, the close row, the update
                    // button and the close text, so it can show progress and swap these views
                    // itself. This handler changes none of them.
                    listener.onDownload(llProgress, progressBar, tvProgress, llClose, btnUpdate, btnClose);
                }
            }
        });
        // Under forceUpdate this button is hidden and cancel is off, so nothing in this dialog
        // dismisses it.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Full-width sheet at the bottom listing BottomSheetBean rows. A row tap passes its bean to
     * onItemSelected and closes the sheet, and tv_close reports onCancel. A back-press cancel
     * closes it with no callback, since no cancel listener is set.
     */
    public static Dialog showBottomSheetDialog(Activity mContext, List<BottomSheetBean> datas, OnBottomSheetListener listener) {
        Dialog dialog = createGravityDialog(mContext, R.layout.dialog_bottomsheet, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
        TextView tvClose = dialog.findViewById(R.id.tv_close);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        BaseRecyclerAdapter<BottomSheetBean> adapter = new BottomSheetAdapter(datas);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, int viewType) {
                // The adapter hands the row's item as Object, so datas must hold only
                // BottomSheetBean for this cast.
                BottomSheetBean bean = (BottomSheetBean) data;
                listener.onItemSelected(bean);
                dialog.dismiss();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ClickGuard.isFastClick returns true is ignored and leaves the
                // sheet open.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Two WheelViews in a full-width bottom dialog. Each wheel reports every selection change to
     * the listener at once. onConfirm and onClose carry no values, so the caller has to keep the
     * latest index from onFirstSelected and onSecondSelected, starting from pos1 and pos2.
     */
    public static Dialog showWheelDialog(Activity mContext, List<String> firstItems, List<String> secondItems, int pos1, int pos2, OnWheelSelectListener listener) {
        Dialog dialog = createGravityDialog(mContext, R.layout.dialog_wheelview, true, Gravity.BOTTOM);
        // Not cancelable: back press does nothing, so only iv_close or the confirm button closes
        // it.
        dialog.setCancelable(false);

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        WheelView wheelView1 = dialog.findViewById(R.id.wheelview1);
        WheelView wheelView2 = dialog.findViewById(R.id.wheelview2);
        Button btnConfirm = dialog.findViewById(R.id.confirm);

        // One-element arrays let the anonymous listeners store the latest index and item, because
        // captured locals must be effectively final.
        int[] selectIndex1 = new int[1];
        int[] selectIndex2 = new int[1];
        String[] selectItem1 = new String[1];
        String[] selectItem2 = new String[1];

        wheelView1.setOffset(2);
        wheelView1.setItems(firstItems);
        wheelView1.setSeletion(pos1);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("onSelected", "[Dialog1]selectedIndex: " + selectedIndex + ", item: " + item);
                selectIndex1[0] = selectedIndex;
                selectItem1[0] = item;
                listener.onFirstSelected(selectedIndex, item);
            }
        });

        wheelView2.setOffset(2);
        wheelView2.setItems(secondItems);
        wheelView2.setSeletion(pos2);
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("onSelected", "[Dialog2]selectedIndex: " + selectedIndex + ", item: " + item);
                selectIndex2[0] = selectedIndex;
                selectItem2[0] = item;
                listener.onSecondSelected(selectedIndex, item);
            }
        });

        // Close and confirm both pass through ClickGuard and dismiss after their callback.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                listener.onClose();
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                listener.onConfirm();
                dialog.dismiss();
            }
        });


        return dialog;
    }

    /**
     * Callbacks of showBottomSheetDialog: the chosen row, or a tap on the close text.
     */
    public interface OnBottomSheetListener {
        void onItemSelected(BottomSheetBean bean);

        void onCancel();
    }

    /**
     * Used by showWheelDialog and its aliases. The two select methods fire on every wheel change,
     * and the other two on the close and confirm buttons.
     */
    public interface OnWheelSelectListener {
        void onFirstSelected(int index, String item);

        void onSecondSelected(int index, String item);

        void onClose();

        void onConfirm();
    }

    /**
     * Shared by the confirm, hint and message dialogs and the agreement dialogs. In
     * showConfirmDialog the left view calls onCancel and the right calls onConfirm. The agreement
     * dialogs call only onConfirm.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Both methods get back the DialogInfo passed to showInfoDialog, so one listener can tell
     * several info dialogs apart.
     */
    public interface OnInfoDialogListener {
        void onNegativeAction(DialogInfo info);

        void onPositiveAction(DialogInfo info);
    }

    /**
     * onDownload is handed the dialog's views so the listener can drive the progress display.
     * onInstall gets the APK file already saved.
     */
    public interface OnApkUpdateListener {
        void onDownload(LinearLayout progressLayout, ProgressBar processbar, TextView tvProcess, LinearLayout apkLayout, Button updateBtn, TextView closeTv);

        void onInstall(File file);
    }


    /**
     * Centered prompt at 75% width built from a DialogInfo. Whether back press can close it comes
     * from info.isCancelable(), and such a cancel calls neither listener method.
     */
    public static Dialog showInfoDialog(Activity mContext, final DialogInfo info, OnInfoDialogListener listener) {
        final Dialog dialog = createDialog(mContext, R.layout.dialog_sign_out, true);
        dialog.setCancelable(info.isCancelable());

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvLeft = dialog.findViewById(R.id.tv_left);
        TextView tvRight = dialog.findViewById(R.id.tv_right);

        // Each text view is filled and made visible only when its text is non-empty; an empty or
        // null one keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(info.getTitle())) {
            tvTitle.setText(info.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getMessage())) {
            tvContent.setText(info.getMessage());
            tvContent.setVisibility(View.VISIBLE);
        }

        // The positive text goes in the left view and the negative in the right, the opposite of
        // showConfirmDialog, whose left view cancels.
        if (!TextUtils.isEmpty(info.getPositiveText())) {
            tvLeft.setText(info.getPositiveText());
            tvLeft.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getNegativeText())) {
            tvRight.setText(info.getNegativeText());
            tvRight.setVisibility(View.VISIBLE);
        }

        // Both click listeners are attached even when their view stays hidden.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPositiveAction(info);
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegativeAction(info);
            }
        });
        return dialog;
    }

    /**
     * Uses the same layout as showInfoDialog with plain strings. The left view reports onCancel
     * and the right reports onConfirm, each after dismissing. isCancel decides whether back press
     * can close it; such a cancel calls neither method.
     */
    public static Dialog showConfirmDialog(Activity mContext, String title, String content, String left, String right, boolean isCancel, OnConfirmListener listener) {
        final Dialog dialog = createDialog(mContext, R.layout.dialog_sign_out, true);
        dialog.setCancelable(isCancel);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvLeft = dialog.findViewById(R.id.tv_left);
        TextView tvRight = dialog.findViewById(R.id.tv_right);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }

        // A null or empty left or right leaves that view as the layout has it, but its click
        // listener is still attached.
        if (!TextUtils.isEmpty(left)) {
            tvLeft.setText(left);
            tvLeft.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(right)) {
            tvRight.setText(right);
            tvRight.setVisibility(View.VISIBLE);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        return dialog;
    }

    public static Dialog showSimpleConfirmDialog(Activity mContext, String title, String content, boolean isCancel, OnConfirmListener listener) {
        // Fixes the buttons to the localized cancel text on the left and the submit text on the
        // right.
        return showConfirmDialog(mContext, title, content, mContext.getResources().getString(R.string.common_cancel), mContext.getResources().getString(R.string.common_submit), isCancel, listener);
    }

    /**
     * max, min and minutes arrive as computed in showSettingsDialog's button handler; see there
     * for units and defaults.
     */
    public interface OnSettingsConfirmListener {
        void onConfirm(boolean isLock, int max, int min, int minutes);
    }

    /**
     * Returns nothing, so the caller cannot dismiss this dialog itself. Back press closes it
     * without a callback; the button reports through onConfirm and then dismisses.
     */
    public static void showSettingsDialog(Activity mContext, OnSettingsConfirmListener listener) {
        final Dialog dialog = createDialog(mContext, R.layout.dialog_translator_settings, true);
        dialog.setCancelable(true);

        Switch switchLock = dialog.findViewById(R.id.switch_idle_time);
        EditText etMax = dialog.findViewById(R.id.et_max_time);
        EditText etMin = dialog.findViewById(R.id.et_min_time);
        EditText etIdle = dialog.findViewById(R.id.et_idle_time);
        Button btn = dialog.findViewById(R.id.button);

        switchLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only et_max_time follows the switch. INVISIBLE keeps its space in the layout,
                // and its text is still read on submit while hidden.
                etMax.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String max = etMax.getText().toString();
                String min = etMin.getText().toString();
                String idle = etIdle.getText().toString();
                try {
                    // Example: max "30", min "5" and idle "" give onConfirm(isChecked, 30, 5000,
                    // 0). min is multiplied by 1000 only when typed; an empty min gives 2000 as
                    // is.
                    listener.onConfirm(switchLock.isChecked(), TextUtils.isEmpty(max) ? 1000 : Integer.parseInt(max), TextUtils.isEmpty(min) ? 2000 : Integer.parseInt(min) * 1000, TextUtils.isEmpty(idle) ? 0 : Integer.parseInt(idle));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A value that does not parse gives every field its empty-field default.
                    listener.onConfirm(switchLock.isChecked(), 1000, 2000, 0);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Callbacks of showTranslationOrderDialog: the wheel choice, every dismissal, and the
     * submitted description, comma-joined levels and price string.
     */
    public interface OnTranslationOrderListener {
        void onItemSelected(int selectedIndex, String item);
        void onDismiss();
        void onSubmit(String desc, String level, String price);
    }

    /**
     * Full-width order form at the bottom: a wheel of leftDatas, a description held to two lines
     * with a character count, a level list, reward chips and a custom amount. The RewardsBean
     * flags in rewardDatas are changed in place, so the caller's list keeps the last chip
     * selection. isTranslableHall shows ll_traslable and is passed on to LevelAdapter.
     */
    public static Dialog showTranslationOrderDialog(Activity mContext, boolean isTranslableHall, String title, List<String> leftDatas, List<TranslationLevelsBean> datas, List<RewardsBean> rewardDatas, OnTranslationOrderListener listener) {
        final Dialog dialog = createGravityDialog(mContext, R.layout.dialog_create_order, true, Gravity.BOTTOM);
        dialog.setCancelable(true);

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        WheelView wheelView = dialog.findViewById(R.id.wheelview);
        EditText etContent = dialog.findViewById(R.id.et_content);
        TextView tvContent = dialog.findViewById(R.id.tv_word_count);
        Button btnSubmit = dialog.findViewById(R.id.confirm);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycleview);
        RecyclerView recycleviewReward = dialog.findViewById(R.id.recycleview_reward);
        EditText etReward = dialog.findViewById(R.id.et_reward);
        TextView tvTitle = dialog.findViewById(R.id.tv_pop_title);
        LinearLayout llTraslable = dialog.findViewById(R.id.ll_traslable);

        llTraslable.setVisibility(isTranslableHall ? View.VISIBLE : View.GONE);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 超过两行时删掉刚输入的字符
                if (etContent.getLineCount() > 2) {
                    String string = s.toString();
                    int selectStart = etContent.getSelectionStart();
                    String newString = "";
                    // A cursor with no selection and text on both sides removes the character
                    // before it, e.g. "abc|d" (start 3) becomes "abd". A cursor at the end or at
                    // position 0, or a range selection, drops the last character instead.
                    if (selectStart == etContent.getSelectionEnd() && selectStart < string.length() && selectStart >= 1) {
                        String str1 = string.substring(0, selectStart - 1);
                        String str2 = string.substring(selectStart);
                        newString = str1 + str2;
                    } else {
                        newString = string.substring(0, s.length() - 1);
                    }
                    // setText runs this watcher and the counter watcher again on the shortened
                    // text.
                    etContent.setText(newString);
                    // The cursor always moves to the end afterwards, even when the cut was in the
                    // middle.
                    etContent.setSelection(etContent.getText().length());
                }
            }
        });


        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // The first item starts selected. Changes go to onItemSelected as they happen, and submit
        // does not read the wheel.
        wheelView.setOffset(1);
        wheelView.setItems(leftDatas);
        wheelView.setSeletion(0);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("onSelected", "[Dialog1]selectedIndex: " + selectedIndex + ", item: " + item);
                listener.onItemSelected(selectedIndex, item);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This dialog never writes TranslationLevelsBean.selected; submit only reads it from
        // datas.
        recyclerView.setAdapter(new LevelAdapter(datas, isTranslableHall));

        recycleviewReward.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        RewardAdapter rewardAdapter = new RewardAdapter(rewardDatas);
        recycleviewReward.setAdapter(rewardAdapter);

        // Tapping a selected chip clears it. Tapping another clears every chip and selects it.
        // Either way the custom amount is emptied, so the chips and the typed amount don't both
        // hold a value.
        rewardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, int viewType) {
                RewardsBean bean = (RewardsBean) data;
                if (bean.selected) {
                    bean.selected = false;
                } else {
                    for (RewardsBean rewardsBean : rewardDatas) {
                        rewardsBean.selected = false;
                    }
                    bean.selected = true;
                }
                rewardAdapter.notifyDataSetChanged();
                // Setting "" runs etReward's watcher, which ignores empty text, so the chip just
                // chosen stays selected.
                etReward.setText("");
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Shows the length against 30, e.g. "12/30". This watcher only shows the count
                    // and does not cut the text.
                    tvContent.setText(String.format("%s/30", s.toString().length()));
                } else {
                    tvContent.setText(String.format("%s/30", 0));
                }
            }
        });

        etReward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any custom amount clears every chip, so submit takes the typed price.
                if (!TextUtils.isEmpty(s)) {
                    for (RewardsBean rewardsBean : rewardDatas) {
                        rewardsBean.selected = false;
                    }
                    rewardAdapter.notifyDataSetChanged();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        // Runs on every dismissal, including those after submit or close and a back-press cancel,
        // so onDismiss also follows onSubmit.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });

        // Guarded by ClickGuard like the close icon. The level check runs first, so a missing
        // level stops submit before the price is read.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Example: level 3 selected gives "3,2,1,", and level 1 also selected later in
                // datas makes "3,2,1,1,". The trailing comma is cut before onSubmit, giving
                // "3,2,1,1". Level 2 alone gives "2".
                StringBuilder level = new StringBuilder();
                for (TranslationLevelsBean bean : datas) {
                    if (bean.selected) {
                        if (bean.level == 3) {
                            level.append(bean.level).append(",2,1,");
                        } else {
                            level.append(bean.level).append(",");
                        }
                    }
                }
                // With no level selected a toast shows and the dialog stays open; nothing is
                // reported.
                if (level.length() <= 0) {
                    ToastUtils.showSimpleToast(mContext.getResources().getString(R.string.translator_level_hint));
                    return;
                }
                // Price order: the typed amount, else the first selected chip's price, else "0".
                // Typed text is passed as entered, with no number check.
                String price = etReward.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    for (RewardsBean bean : rewardDatas) {
                        if (bean.selected) {
                            price = bean.price;
                            break;
                        }
                    }
                }
                // The description may be empty; it is not checked before submit.
                String content = etContent.getText().toString();
                listener.onSubmit(content, level.substring(0, level.length() - 1), TextUtils.isEmpty(price) ? "0" : price);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Full-width sheet at the bottom with three choices, each guarded by ClickGuard. A back-press
     * cancel closes it without calling onCancel.
     */
    public static Dialog showActionSheet(Activity mContext, OnActionSheetListener listener) {
        final Dialog dialog = createGravityDialog(mContext, R.layout.layout_actionsheet, true, Gravity.BOTTOM);
        dialog.setCancelable(true);

        TextView tvTakePhoto = dialog.findViewById(R.id.tv_locate);
        TextView tvChooseFromAlbum = dialog.findViewById(R.id.tv_picker);
        TextView tvClose = dialog.findViewById(R.id.tv_close);

        // tv_locate (take photo) reports onTakePhoto and tv_picker (album) reports
        // onChooseFromAlbum. Every choice closes the sheet after its callback.
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                listener.onTakePhoto();
                dialog.dismiss();
            }
        });
        tvChooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                listener.onChooseFromAlbum();
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * onCancel comes only from the close text in showActionSheet.
     */
    public interface OnActionSheetListener {
        void onChooseFromAlbum();
        void onTakePhoto();
        void onCancel();
    }


    /**
     * Close and confirm buttons of showTranslatorStatusDialog, each called after the dialog is
     * dismissed.
     */
    public interface OnTranslatorNoticeListener {
        void onCloseClick();

        void onConfirmClick();
    }

    /**
     * Not cancelable, so only the close or confirm button closes it.
     */
    public static Dialog showTranslatorStatusDialog(Activity mContext, boolean needPrice, TranslatorStatusNoticeBean statusBean, OnTranslatorNoticeListener listener) {
        final Dialog dialog = createDialog(mContext, R.layout.translator_notice_dialog, true);
        dialog.setCancelable(false);

        ImageView ivHead = dialog.findViewById(R.id.iv_head);
        TextView tvNike = dialog.findViewById(R.id.tv_nike);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);
        TextView tvPrice = dialog.findViewById(R.id.tv_price);
        Button btnSubmit = dialog.findViewById(R.id.confirm);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        // statusBean and its userBean are dereferenced directly, so both must be non-null.
        ImageLoader.load(ivHead, statusBean.userBean.portrait);
        tvNike.setText(statusBean.userBean.nickname);
        // The star count and the rating are both clearingLevel, so every shown star is filled,
        // e.g. level 4 shows 4 of 4.
        ratingBar.setNumStars(statusBean.clearingLevel);
        ratingBar.setRating(statusBean.clearingLevel);

        tvPrice.setVisibility(needPrice ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden. With currency "$", price "20" and unit
        // "min" it reads "$20/min".
        tvPrice.setText(String.format("%s%s/%s", statusBean.currency, statusBean.price, statusBean.getUnit(tvPrice.getContext())));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCloseClick();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Agreement prompt that cannot be cancelled. Agree dismisses and calls onConfirm. Disagree
     * ends this app's own process without any callback, and onCancel is never called.
     */
    public static Dialog showUserProtocolDialog(Activity mContext, OnConfirmListener listener) {
        final Dialog dialog = createDialog(mContext, R.layout.layout_service_protocol, true);
        dialog.setCancelable(false);
        TextView tvTips = dialog.findViewById(R.id.tv_tips);
        Button btnDisagree = dialog.findViewById(R.id.btn_disagree);
        Button btnAgree = dialog.findViewById(R.id.btn_agree);
        // Turns the bracketed user-agreement title inside tv_tips' current text into a link in
        // color_3082FF that opens ProtocolActivity with type 1.
        TextRichUtil.setRichText(tvTips, tvTips.getText().toString(), "《" + mContext.getResources().getString(R.string.login_user_agreement) + "》", mContext.getResources().getColor(R.color.color_3082FF), new TextRichUtil.RichClickLisentner() {
            @Override
            public void onClick() {
                ProtocolActivity.startWithType(mContext, 1);
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // killProcess on myPid ends this app's process at once.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        return dialog;
    }

    /**
     * Privacy prompt with two links that cannot be cancelled. Agree calls onConfirm. Disagree
     * opens showUserProtocolDialog with the same listener: agreeing there still reaches onConfirm,
     * and disagreeing ends the process.
     */
    public static Dialog showPrivacyDialog(Activity mContext, OnConfirmListener listener) {
        final Dialog dialog = createDialog(mContext, R.layout.layout_privacy_protocol, true);
        dialog.setCancelable(false);
        TextView tvTips = dialog.findViewById(R.id.tv_tips);
        Button btnDisagree = dialog.findViewById(R.id.btn_disagree);
        Button btnAgree = dialog.findViewById(R.id.btn_agree);
        // Two bracketed titles become links, privacy policy first and then user agreement, and the
        // two click handlers that follow match them in that order.
        TextRichUtil.setRichText(tvTips, tvTips.getText().toString(), "《" + mContext.getResources().getString(R.string.login_privacy_protocol) + "》", "《" + mContext.getResources().getString(R.string.login_user_agreement) + "》", mContext.getResources().getColor(R.color.color_3082FF), new TextRichUtil.RichClickLisentner() {
            @Override
            public void onClick() {
                // The privacy link opens type 2 (the privacy policy) and the agreement link type 1,
                // as on the login screen.
                ProtocolActivity.startWithType(mContext, 2);
            }
        }, new TextRichUtil.RichClickLisentner() {
            @Override
            public void onClick() {
                ProtocolActivity.startWithType(mContext, 1);
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The follow-up dialog is not returned to the caller, so dismissing the returned
                // privacy dialog later does not close it.
                showUserProtocolDialog(mContext, listener);
            }
        });
        return dialog;
    }

    /**
     * The names below are the ones other screens call; each opens the dialog written above under
     * its first name.
     */
    public static Dialog showMessageDialog(Activity mContext, String title, String content, String left, String right, boolean isCancel, OnConfirmListener listener) {
        return showConfirmDialog(mContext, title, content, left, right, isCancel, listener);
    }

    public static Dialog showActionDialog(Activity mContext, String title, String content, String left, String right, boolean isCancel, OnConfirmListener listener) {
        return showConfirmDialog(mContext, title, content, left, right, isCancel, listener);
    }

    /**
     * Overload without button texts, so it gets the cancel and submit defaults of
     * showSimpleConfirmDialog.
     */
    public static Dialog showConfirmDialog(Activity mContext, String title, String content, boolean isCancel, OnConfirmListener listener) {
        return showSimpleConfirmDialog(mContext, title, content, isCancel, listener);
    }

    public static Dialog showHintDialog(Activity mContext, String title, String content, boolean isCancel, OnConfirmListener listener) {
        return showSimpleConfirmDialog(mContext, title, content, isCancel, listener);
    }

    public static Dialog showLanguagePickerDialog(Activity mContext, List<String> list1, List<String> list2, int pos1, int pos2, OnWheelSelectListener listener) {
        return showWheelDialog(mContext, list1, list2, pos1, pos2, listener);
    }

    public static Dialog showLanguageWheelDialog(Activity mContext, List<String> list1, List<String> list2, int pos1, int pos2, OnWheelSelectListener listener) {
        return showWheelDialog(mContext, list1, list2, pos1, pos2, listener);
    }

    /**
     * Same arguments and result as showTranslationOrderDialog, including the onDismiss that
     * follows onSubmit.
     */
    public static Dialog showSeekTranslatorDialog(Activity mContext, boolean isTranslableHall, String title, List<String> leftDatas, List<TranslationLevelsBean> datas, List<RewardsBean> rewardDatas, OnTranslationOrderListener listener) {
        return showTranslationOrderDialog(mContext, isTranslableHall, title, leftDatas, datas, rewardDatas, listener);
    }

    /**
     * Adds no methods. Any OnNoticeListener is an OnTranslatorNoticeListener and is passed on
     * unchanged.
     */
    public interface OnNoticeListener extends OnTranslatorNoticeListener {
    }

    public static Dialog showTranslatorNoticeDialog(Activity mContext, boolean needPrice, TranslatorStatusNoticeBean statusBean, OnNoticeListener listener) {
        return showTranslatorStatusDialog(mContext, needPrice, statusBean, listener);
    }
}
