/*
 * Drives the main chat screen of the translator: it shows the message list, records speech through
 * the shared SpeechRecognizerUtil singleton, takes typed text in a bottom-sheet input, and keeps a
 * left and right language pair that sets the direction of each send. Presenter callbacks such as
 * showMessages, appendMessages, showLanguageList and openTranslator push data in, while clicks and
 * record events call back into the presenter. A voice turn runs onRecordStarted, then partial
 * results that store the final sentence in speechResult, then onAmrReady, which hands off to
 * ResultCheckTask and DelayedSendTask in this package. Delayed messages 96, 97 and 98 on uiHandler
 * act as timers for the recording panels, and most setup waits 100 ms after initListener.
 */
package com.beldabex.translate.main.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hitomi.tilibrary.c.o;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.chat.translation.ChatView;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.api.translate.ChatTranslatePresenter;
import com.beldabex.frame_ui.api.translate.TranslateErrorView;
import com.beldabex.frame_ui.api.translate.TranslateLanguageListView;
import com.beldabex.frame_ui.api.translate.TranslatorLevelView;
import com.beldabex.frame_ui.api.translate.TranslatorOrderView;
import com.beldabex.frame_ui.api.user.ContactsView;
import com.beldabex.frame_ui.base.LoadingDrawable2;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.ShareBean;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.frame_ui.bean.chat.TransferBean;
import com.beldabex.frame_ui.bean.chat.TranslatorInfoBean;
import com.beldabex.frame_ui.bean.home.AliyunSpeechRecognizerBean;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.share.ShareHelper;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.KeyboardHeightObserver;
import com.beldabex.frame_ui.util.KeyboardUtils;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.frame_ui.util.ShareUtils;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.BaseTranslateFragment;
import com.beldabex.translate.R;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.chat.SelectConversationActivity;
import com.beldabex.translate.common.TbsActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.OptionDialogFragment;
import com.beldabex.translate.home.OnlineTranslationActivity;
import com.beldabex.translate.home.RecorderButtonListener;
import com.beldabex.translate.home.SpeechRecognizerUtil;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.main.chatholder.BaseChatViewHolder;
import com.beldabex.translate.main.chatholder.ChatAdapter;
import com.beldabex.translate.widget.HomeNewAudioRecorderButton;
import com.beldabex.translate.widget.WaveLineView;

import java.util.ArrayList;
import java.util.List;

//消息页面，显示翻译消息
public class HomeFragment extends BaseTranslateFragment<ChatTranslatePresenter>
        implements TextView.OnEditorActionListener,
        RecorderButtonListener, ContactsView, TranslateLanguageListView,
        ChatView,
        BaseChatViewHolder.ChatActionListener, SpeechRecognizerUtil.RecognizerCallback,
        TranslateErrorView, TranslatorOrderView, com.beldabex.frame_ui.api.translate.ChatView, TranslatorLevelView {

    private RecyclerView chatList;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager chatLayoutManager;
    private ChatAdapter chatAdapter;
    private HomeNewAudioRecorderButton leftRecordButton;
    private HomeNewAudioRecorderButton rightRecordButton;

    private BottomSheetDialog inputDialog;
    private BottomSheetBehavior inputBehavior;

    private WaveLineView waveView;

    private TextView hintText;
    private TextView recognizedText;
    TextView recallButton;

    private Dialog confirmDialog;

    private TextView leftLangLabel;
    private TextView rightLangLabel;
    private TextView leftLangButton;
    private TextView rightLangButton;
    private TextView keyboardLeftLang;
    private TextView keyboardRightLang;
    private TextView cameraButton;
    private TextView inputButton;
    /**
     * Package-private popup buttons bound in initPopupWindow from popup_chat_action, where
     * shareButton comes from tv_delete and clearHistoryButton from tv_resend.
     */
    TextView shareButton;
    TextView clearHistoryButton;
    TextView copyButton;
    /**
     * Display names of the chosen pair; they are also the keys used to look up leftLangIndex and
     * rightLangIndex in languageNames.
     */
    private String rightLangName;
    private String leftLangName;
    private LinearLayout languageLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout onlineLayout;
    private RelativeLayout topLayout;

    private TextView countdownText;
    private ImageView loadingIcon;
    private LinearLayout cancelPanel;

    private LinearLayout hintPanel;
    private LinearLayout stopPanel;

    private LinearLayout bottomPanel;
    private RelativeLayout recordLayout;
    private LinearLayout tipLayout;
    private LinearLayout cameraLayout;

    private com.hitomi.tilibrary.c.h_2 imageViewer;
    private ProgressBar loadingBar;
    private EditText inputEdit;
    //当前录音按钮的id
    int activeButtonId;
    //语言表
    private List<TranslateLanguageBean> languages = new ArrayList<>();
    //当前语言显示列表
    private List<String> languageNames = new ArrayList<>();
    //当前选中的语言下标
    private int leftLangIndex = 0;
    /**
     * Indices into languages and languageNames, kept in step because both lists are rebuilt in the
     * same order; they become -1 when a display name is not found by indexOf.
     */
    private int rightLangIndex = 0;
    //翻译时提交的语言代码
    String leftLangCode;
    /**
     * Codes passed to the presenter on every send; DelayedSendTask in this package reads them
     * directly.
     */
    String rightLangCode;
    //记录语言选择的临时下标
    private int pendingLeftIndex = -1;
    /**
     * -1 means the wheel has not reported a change since the last confirm; onConfirm resets both
     * to -1 afterwards.
     */
    private int pendingRightIndex = -1;
    //记录语言选择的临时语言
    private String pendingLeftName = "";
    /**
     * Empty means no pending name; onConfirm only copies non-empty names into leftLangName and
     * rightLangName.
     */
    private String pendingRightName = "";

    /**
     * Milliseconds shown by the countdown text during an online session; openTranslator resets it
     * to 0 and each tick adds 1000.
     */
    private long elapsedMillis;
    /**
     * Final sentence from the last SentenceEnd event; ResultCheckTask tests it, and
     * DelayedSendTask sends and then clears it.
     */
    String speechResult;

    /**
     * 0 and 0 mean the action popup has not been measured yet. The values feed the offsets in
     * onMessageLongClick.
     */
    int popupWidth = 0;
    int popupHeight = 0;
    /**
     * Created lazily on the first long click and reused afterwards; its buttons get fresh
     * listeners on every long click.
     */
    PopupWindow actionPopup;
    LinearLayout popupContent;
    /**
     * Current message list; each presenter display callback replaces it, and the clear-history
     * action reads its first entry.
     */
    private List<ChatBean> chatMessages = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 96:
                    stopRecordingIfActive();
                    // Each case removes its own code afterwards, so a duplicate still queued does
                    // not fire a second time.
                    uiHandler.removeMessages(96);
                    break;
                case 97:
                    recordLayout.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    hintPanel.setVisibility(View.GONE);
                    uiHandler.removeMessages(97);
                    break;
                case 98:
                    // No speech arrived in time: cancel, show the waiting state, then return to
                    // idle after 500 ms, the same delay showWaitingState uses to hide the wave.
                    SpeechRecognizerUtil.getInstance().cancel();
                    showWaitingState();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetToIdle();
                        }
                    }, 500);
                    break;
            }
        }
    };

    /**
     * Language bar shown above the soft keyboard; inflated once in the keyboard listener and
     * re-added on each show.
     */
    private View keyboardView;
    /**
     * Registered on the decor view's layout observer at the end of initInputDialog and removed in
     * onDestroy.
     */
    private KeyboardHeightObserver keyboardHeightObserver;

    /**
     * Linear search over the presenter's transfer list by source URL. It returns the first match,
     * or 0 when nothing matches or the list is empty, so the viewer then opens at the first item.
     */
    private int findTransferIndex(String sourceMediaUrl) {
        List<TransferBean> transferList = getBoundPresenter().getTransferList();
        for (int i = 0; i < transferList.size(); i++) {
            if (TextUtils.equals(transferList.get(i).getSourceMediaUrl(), sourceMediaUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Peek height for the input sheet: screen height less 10, so the sheet opens almost fully
     * expanded.
     */
    private int getSheetPeekHeight() {
        return ScreenUtils2.getScreenHeight(getContext()) - 10;
    }


    /**
     * Label for a record button. Only zh_CN, en_US and in_ID have their own labels; empty or any
     * other code falls back to the zh_CN label, so fr_FR would show it too.
     */
    private String getLangName(String language) {
        if (TextUtils.isEmpty(language)) {
            return "讲中文";
        }
        switch (language) {
            case "zh_CN":
                return "讲中文";
            case "en_US":
                return "English";
            case "in_ID":
                return "Indonesia";
            default:
                return "讲中文";
        }
    }


    /**
     * Initialises the shared recognizer. With no stored app token it asks the presenter for one,
     * and the answer arrives in onVoiceTokenLoaded; otherwise recognition starts at once with the
     * key from R.string.result_check_appkey. The callback is set last, after both branches.
     */
    private void initTranslateService() {
        SpeechRecognizerUtil.getInstance().init(getContext());

        if (TextUtils.isEmpty(getBoundPresenter().getAppToken())) {
            getBoundPresenter().fetchVoiceToken(false);
        } else {
            SpeechRecognizerUtil.getInstance().startRecognition(getResources().getString(R.string.result_check_appkey), getBoundPresenter().getAppToken());
        }

        SpeechRecognizerUtil.getInstance().setCallback(this);

    }

    /**
     * Builds a five-step first-run guide anchored, in order, to the language layout, the right and
     * left language buttons, the camera button and layout, and MainActivity's tip view.
     */
    private void showGuide() {
        com.app.hubert.guide.core.a_2 guideBuilder = c.c.a.a.a_2.a(this)
                .c("guide1")
                .d(1);
        c.c.a.a.d.a_2 guide1 = c.c.a.a.d.a_2.k();
        guide1.a(languageLayout, c.c.a.a.d.b_2.a_2.ROUND_RECTANGLE, 120, 25, null).l(R.layout.guide_language_layout);
        guideBuilder.a(guide1);
        c.c.a.a.d.a_2 guide2 = c.c.a.a.d.a_2.k();
        guide2.a(rightLangButton, c.c.a.a.d.b_2.a_2.ROUND_RECTANGLE, 60, 25, null).l(R.layout.guide_right_lang_title);
        guideBuilder.a(guide2);
        c.c.a.a.d.a_2 guide3 = c.c.a.a.d.a_2.k();
        guide3.a(leftLangButton, c.c.a.a.d.b_2.a_2.ROUND_RECTANGLE, 60, 25, null).l(R.layout.guide_left_lang_title);
        guideBuilder.a(guide3);


        c.c.a.a.d.a_2 guide4 = c.c.a.a.d.a_2.k();
        guide4.a(cameraButton, c.c.a.a.d.b_2.a_2.ROUND_RECTANGLE, 120, 15, null);
        guide4.a(cameraLayout, c.c.a.a.d.b_2.a_2.ROUND_RECTANGLE, 120, 25, null).l(R.layout.guide_camera_layout);
        guideBuilder.a(guide4);
        c.c.a.a.d.a_2 guide5 = c.c.a.a.d.a_2.k();
        // The host is cast to MainActivity here, so any other host activity throws
        // ClassCastException.
        guide5.a(((MainActivity) getActivity()).getTipView(), c.c.a.a.d.b_2.a_2.ROUND_RECTANGLE, 120, 0, null).l(R.layout.guide_me_layout);
        guideBuilder.a(guide5);

        guideBuilder.e();

    }


    /**
     * Inflates the message action popup and caches its four buttons in fields. measure(0, 0)
     * passes unspecified specs, which gives the content its natural size, and this is done only
     * while width and height are still 0.
     */
    private void initPopupWindow() {
        LinearLayout popupLayout = new LinearLayout(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chat_action, popupLayout);
        popupContent = contentView.findViewById(R.id.content);
        copyButton = contentView.findViewById(R.id.tv_copy);
        shareButton = contentView.findViewById(R.id.tv_delete);
        recallButton = contentView.findViewById(R.id.tv_recall);
        clearHistoryButton = contentView.findViewById(R.id.tv_resend);

        if (popupWidth == 0 && popupHeight == 0) {
            popupContent.measure(0, 0);
            popupWidth = popupContent.getMeasuredWidth();
            popupHeight = popupContent.getMeasuredHeight();
        }

        // 创建PopupWindow
        actionPopup = new PopupWindow(contentView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        actionPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // 设置点击dialog以外的区域是否可取消
        actionPopup.setOutsideTouchable(true);

    }


    /**
     * Copies the presenter's language table and rebuilds the display names, then refreshes the
     * labels. A null or empty table is left alone here, unlike reloadLanguages, which then asks
     * for native languages.
     */
    private void loadLanguages() {
        languages = getBoundPresenter().getTranslateLanguages();
        if (!(languages == null || languages.isEmpty())) {
            languageNames.clear();
            for (TranslateLanguageBean v : languages) {
                languageNames.add(v.displayName);
            }
            refreshLanguageDisplay();
        }
    }


    private void bindRecordListeners() {
        leftRecordButton.setOnHomeAudioRecorderButtonListener(this);
        rightRecordButton.setOnHomeAudioRecorderButtonListener(this);
    }

    /**
     * Prepares the image viewer bound to chatList and the R.id.image_view child, with a cache
     * directory named CYChatImage obtained from ImageFactory.
     */
    private void initImageViewer() {
        com.hitomi.tilibrary.c.h_2.a_2 builder = com.hitomi.tilibrary.c.h_2.a();
        builder.f(new com.hitomi.tilibrary.b.d.a_2());
        builder.d(new com.hitomi.tilibrary.b.c.b_2());
        builder.c(com.hitomi.tilibrary.a.a_2.l(FrameContext.getInstance().getApplication(), ImageFactory.get().cacheDir(getContext(), "CYChatImage")));
        builder.e(true);

        imageViewer = builder.a(chatList, R.id.image_view);
    }

    /**
     * Sets up the list, the adapter and pull-to-refresh. The spinner starts on so the first load
     * shows progress; showMessages and the other display callbacks switch it off.
     */
    private void initChatList() {
        chatLayoutManager = new LinearLayoutManager(getContext());
        chatList.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatAdapter(getActivity(), this, chatMessages);
        chatAdapter.setOnChatItemClickListener(this);
        chatList.setAdapter(chatAdapter);

        // 下拉刷新
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks the presenter to load with true; the logged-out first load below
                // passes false.
                getBoundPresenter().loadMessages(true);
            }
        });
        // Logged-out users get a first load 100 ms later; for logged-in users this method starts
        // no load.
        if (!getBoundPresenter().isLoggedIn()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBoundPresenter().loadMessages(false);
                }
            }, 100);
        }
        // Hides the progress bar after 1 s if nothing else has hidden it; openTranslator hides it
        // too.
        loadingBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE)
                    loadingBar.setVisibility(View.GONE);
            }
        }, 1000);
    }


    /**
     * Draws the wave surface on top with a transparent pixel format, so the views behind it stay
     * visible, then starts the loading spinner.
     */
    private void initWaveView() {
        waveView.setZOrderOnTop(true);
        waveView.setZOrderMediaOverlay(true);
        waveView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        startLoadingAnimation();
    }

    /**
     * Like loadLanguages, but a null or empty table triggers loadNativeLanguages; showLevel calls
     * this.
     */
    private void reloadLanguages() {
        languages = getBoundPresenter().getTranslateLanguages();
        if (languages == null || languages.isEmpty()) {
            getBoundPresenter().loadNativeLanguages();
        } else {
            languageNames.clear();
            for (TranslateLanguageBean v : languages) {
                languageNames.add(v.displayName);
            }
            refreshLanguageDisplay();
        }
    }

    /**
     * 设置输入框类型
     */
    private void setInputTypeForLang(String code, EditText editText) {
            // zh_CN gets the multi-line IME flag as its input type, and any other code gets the
            // email-address variation. Both branches keep multi-line mode and move the cursor to
            // the end of inputEdit's text.
            if (TextUtils.equals("zh_CN",code)) {
                editText.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                editText.setSingleLine(false);
                editText.setSelection(inputEdit.getText().length());
            } else {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editText.setSingleLine(false);
                editText.setSelection(inputEdit.getText().length());
            }
    }

    /**
     * Returns the record area to idle: panel and controls visible, wave and text cleared, the
     * active button's recording cancelled and both buttons enabled. All pending timers are dropped
     * and message 97 is queued, so the panels hide 3 s later unless a new recording removes it
     * first.
     */
    final void resetToIdle() {
        recordLayout.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        hintPanel.setVisibility(View.GONE);
        waveView.reset();
        recognizedText.setText("");
        if (activeButtonId == R.id.left_record_button) {
            leftRecordButton.cancelRecording();
        } else {
            rightRecordButton.cancelRecording();
        }
        rightRecordButton.setDisableRecord(false);
        leftRecordButton.setDisableRecord(false);
        uiHandler.removeMessages(97);
        uiHandler.removeMessages(98);
        uiHandler.removeMessages(96);
        uiHandler.sendEmptyMessageDelayed(97, 3 * 1000);
    }

    /**
     * Same cleanup as resetToIdle, but it hides the record panels at once and queues no message.
     */
    final void hideRecordPanels() {
        recordLayout.setVisibility(View.GONE);
        hintPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        waveView.reset();
        recognizedText.setText("");
        if (activeButtonId == R.id.left_record_button) {
            leftRecordButton.cancelRecording();
        } else {
            rightRecordButton.cancelRecording();
        }
        rightRecordButton.setDisableRecord(false);
        leftRecordButton.setDisableRecord(false);
        uiHandler.removeMessages(97);
        uiHandler.removeMessages(98);
        uiHandler.removeMessages(96);
    }

    /**
     * Shows the spinner and the waiting text while the recognizer finishes. The wave is reset now
     * but hidden only 500 ms later; showRecordingState makes it visible again.
     */
    private void showWaitingState() {
        recordLayout.setVisibility(View.VISIBLE);
        hintPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);
        stopPanel.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        recognizedText.setText(getResources().getString(R.string.wait_record));
        waveView.reset();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waveView.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Switches the panel to recording, with the wave running, the stop hint shown and the spinner
     * hidden. The timers restart: 98 fires after 5 s and 96 after 60 s unless they are removed
     * earlier.
     */
    private void showRecordingState(boolean tapMode) {
        recordLayout.setVisibility(View.VISIBLE);
        hintPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);
        stopPanel.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        waveView.setVisibility(View.VISIBLE);
        waveView.start();
        recognizedText.setText(getResources().getString(R.string.in_record));
        String hint;
        hint = "单击停止识别/长按松开翻译或上滑取消";
        hintText.setText(hint);
        uiHandler.removeMessages(97);
        uiHandler.removeMessages(98);
        uiHandler.removeMessages(96);
        uiHandler.sendEmptyMessageDelayed(98, 5000);
        uiHandler.sendEmptyMessageDelayed(96, 60000);
    }

    /**
     * Any dialog still shown by a previous call is dismissed first, so at most one exists. Types:
     * 0 delete, 1 resend with no left button text, 2 and 3 leave chat, 4 leave; only 2 to 4 are
     * cancelable. Any other type gets an empty confirm label.
     */
    private void showConfirmDialog(int type, String message, DialogFactory.OnConfirmListener onConfirmListener) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        String leftButtonText = "";
        String confirmButtonText;
        boolean cancelable;
        switch (type) {
            case 0:
                leftButtonText = getResources().getString(R.string.sure_delete_chat_chat);
                confirmButtonText = getResources().getString(R.string.delete);
                cancelable = false;
                break;
            case 1:
                confirmButtonText = getResources().getString(R.string.resend);
                cancelable = false;
                break;
            case 2:
            case 3:
                leftButtonText = getResources().getString(R.string.if_leave_chat);
                confirmButtonText = getResources().getString(R.string.leave_chat);
                cancelable = true;
                break;
            case 4:
                leftButtonText = getResources().getString(R.string.if_leave_chat);
                confirmButtonText = getResources().getString(R.string.leave);
                cancelable = true;
                break;
            default:
                confirmButtonText = "";
                cancelable = false;
                break;
        }
        confirmDialog = DialogFactory.showActionDialog(getActivity(), "", message, leftButtonText, confirmButtonText, cancelable, onConfirmListener);

    }

    /**
     * Shows a one-off hint popup above an anchor: type 1 uses popup_language2 over leftLangButton,
     * 2 uses popup_language3 over cameraLayout, and any other type uses popup_language4 over
     * cameraButton. The content is measured first so its height can lift the popup.
     */
    private void showTipPopup(int tipType) {
        LinearLayout popupLayout = new LinearLayout(getContext());
        View contentView;
        if (tipType == 1) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_language2, popupLayout);
        } else if (tipType == 2) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_language3, popupLayout);

        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_language4, popupLayout);

        }
        LinearLayout content = contentView.findViewById(R.id.content);
        content.measure(0, 0);
        content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        // 创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // 设置点击dialog以外的区域是否可取消
        popupWindow.setOutsideTouchable(true);

        // The y offset is minus the measured height minus a dp gap, so the popup sits above its
        // anchor: with a height of 60 px and a 35 dp gap at density 2, yoff is -60 - 70 = -130.
        if (tipType == 1)
            popupWindow.showAsDropDown(leftLangButton, 0, -height - ScreenUtils2.dpToPx(getContext(), 35), Gravity.TOP);
        else if (tipType == 2)
            popupWindow.showAsDropDown(cameraLayout, 0, -height - ScreenUtils2.dpToPx(getContext(), 50), Gravity.TOP);
        else
            popupWindow.showAsDropDown(cameraButton, 0, -height - ScreenUtils2.dpToPx(getContext(), 35), Gravity.TOP);
    }

    /**
     * Offers share targets for a translated message. Option 0 forwards it through the conversation
     * picker, 1 to 3 go through ShareHelper (1 and 2 differ only in the boolean passed), 4 copies
     * chat.shareTranUrl to the clipboard, and 5 and 6 go through ShareUtils; any other option does
     * nothing.
     */
    private void showShareDialog(ChatBean chat) {
        OptionDialogFragment.OptionParams params = OptionDialogFragment.OptionParams.create();
        params.setShowLeftButton(true);
        params.setButtonStyle(1);
        params.setListener(new OptionDialogFragment.OptionParams.OptionListener() {
            @Override
            public void onOptionSelected(int option) {
                switch (option) {
                    case 0:
                        SelectConversationActivity.start(getActivity(), SelectConversationBean.forwardTranslateMsg(chat));
                        break;
                    case 1:
                        ShareHelper.getInstance().shareToWeChat(getActivity(), false,
                                ShareBean.convertTranslateResult2Wx(getActivity(), chat));
                        break;
                    case 2:
                        ShareHelper.getInstance().shareToWeChat(getActivity(), true,
                                ShareBean.convertTranslateResult2Wx(getActivity(), chat));
                        break;
                    case 3:
                        ShareHelper.getInstance().showShareDialog(getActivity(), false,
                                ShareBean.convertTranslateResult2Wx(getActivity(), chat));
                        break;
                    case 4:
                        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", chat.shareTranUrl);
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showTextToast(getResources().getString(R.string.copy_success));
                        break;
                    case 5:
                        ShareUtils.shareToFacebook(getActivity(), ShareBean.convertTranslateResult2Fb(getActivity(), chat));
                        break;
                    case 6:
                        ShareUtils.shareToMessenger(getActivity(), ShareBean.convertTranslateResult2Fb(getActivity(), chat));
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        OptionDialogFragment dialog = OptionDialogFragment.newInstance(params);
        dialog.show(getChildFragmentManager(), "share");
    }

    /**
     * If either button is recording, this stops the recognizer dialog, shows the waiting state and
     * hides the panels 500 ms later. It returns true in both branches, so callers that test it
     * always go on.
     */
    public boolean stopRecordingIfActive() {
        if (leftRecordButton.isRecording() || rightRecordButton.isRecording()) {
            SpeechRecognizerUtil.getInstance().stopDialog();
            showWaitingState();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRecordPanels();
                }
            }, 500);
            return true;
        }
        return true;
    }

    /**
     * Opens the login screen and returns false when the presenter reports no login; callers return
     * early on false.
     */
    public boolean checkLoggedIn() {
        if (!getBoundPresenter().isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }


    /**
     * Saves the card through the presenter before showing the tip chosen by its guideCardNextType:
     * 1, 2 or any other value, as in showTipPopup.
     */
    @Override
    public void onGuideCardNextClick(ChatBean chat) {
        getBoundPresenter().saveChatBean(chat);
        showTipPopup(chat.guideCardNextType);
    }


    /**
     * Returns a new presenter wired to this fragment as its view.
     */
    @Override
    public ChatTranslatePresenter getPresenter() {
        return new ChatTranslatePresenter(this);
    }

    /**
     * Fills the labels and codes from the first two entries of the native language list. If the
     * presenter has none, a default pair is built from the table: app language type 1 puts en_US
     * first and zh_CN second, any other type zh_CN first and en_US second, whatever the table
     * order, and that pair is stored in the session. With fewer than two entries the current
     * labels stay as they are.
     */
    public void refreshLanguageDisplay() {
        // The label views are null until initView has bound them.
        if (leftLangLabel == null || rightLangLabel == null) {
            return;
        }
        if (languages == null || languages.isEmpty()) {
            languages = getBoundPresenter().getTranslateLanguages();
        }
        if (languages.isEmpty()) {
            showTip(getResources().getString(R.string.load_language_table_error2));
            return;
        }
        List<NativeLanguageBean> nativeList = getBoundPresenter().getNativeLanguageList();
        if (nativeList == null || nativeList.isEmpty()) {
            nativeList = new ArrayList<>();
            int type = SessionLocator.getInstance().getAuthSession().getAppLanguageType();
            for (TranslateLanguageBean v : languages) {
                if (type == 1) {
                    if (TextUtils.equals("en_US", v.code)) {
                        // The preferred language ends at index 0: appended when seen first,
                        // inserted at the front when the other was seen first. For type 1 with
                        // table order zh_CN, en_US, the list goes [zh_CN], then [en_US, zh_CN].
                        if (nativeList.isEmpty()) {
                            nativeList.add(new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                        } else {
                            nativeList.add(0, new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                        }
                    }
                    if (TextUtils.equals("zh_CN", v.code)) {
                        nativeList.add(new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                    }
                } else {
                    if (TextUtils.equals("zh_CN", v.code)) {
                        if (nativeList.isEmpty()) {
                            nativeList.add(new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                        } else {
                            nativeList.add(0, new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                        }
                    }
                    if (TextUtils.equals("en_US", v.code)) {
                        nativeList.add(new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                    }
                }
            }
            SessionLocator.getInstance().getAuthSession().setAboveLanguageList(nativeList);
        }
        if (nativeList.size() > 1) {
            leftLangName = nativeList.get(0).getDisplayName();
            rightLangName = nativeList.get(1).getDisplayName();
            leftLangLabel.setText(leftLangName);
            rightLangLabel.setText(rightLangName);
            String leftLangBaiduCode = nativeList.get(0).getBaiduCode();
            String rightLangBaiduCode = nativeList.get(1).getBaiduCode();
            leftLangCode = nativeList.get(0).getCode();
            rightLangCode = nativeList.get(1).getCode();
            // Index lookup is by display name, so a name missing from languageNames gives -1.
            leftLangIndex = languageNames.indexOf(leftLangName);
            rightLangIndex = languageNames.indexOf(rightLangName);
            leftRecordButton.setText(getLangName(leftLangCode));
            rightRecordButton.setText(getLangName(rightLangCode));
        }
    }

    /**
     * Applies the chosen indices, then resets the keyboard bar to the left language, as
     * showOrderEnd and the wheel's confirm also do. The keyboard views exist only after the
     * keyboard has been shown once.
     */
    @Override
    public void showOrderStart() {
        syncLanguageSelection();
        if (keyboardLeftLang != null && keyboardRightLang != null && inputEdit != null) {
            //首次选中的键盘语言
            keyboardLeftLang.setSelected(true);
            keyboardRightLang.setSelected(false);
            inputEdit.setHint(languages.get(leftLangIndex).inputTxtHint);
            setInputTypeForLang(languages.get(leftLangIndex).code, inputEdit);
        }
    }

    /**
     * Takes the presenter's table as is and rebuilds the name list in the same order, so one index
     * is valid for both lists.
     */
    @Override
    public void showLanguageList(List<TranslateLanguageBean> data) {
        languages = data;
        languageNames.clear();
        for (TranslateLanguageBean v : languages) {
            languageNames.add(v.displayName);
        }
        refreshLanguageDisplay();
    }

    /**
     * Toggles the action popup over a long-pressed bubble and binds its buttons to this chat. For
     * position 1 the popup shifts left by its width and aligns END, otherwise START. yoff lifts it
     * by the bubble height plus the popup height: a bubble of 120 and a popup of 80 give -200,
     * placing the popup just above the bubble.
     */
    @Override
    public void onMessageLongClick(ChatBean chat, View view) {
        LinearLayout content = (LinearLayout) view;
        if (actionPopup == null) {
            initPopupWindow();
        }
        Log.e("tag", "width=" + popupWidth + ";;height=" + popupHeight);

        int xoff = 0;
        int yoff = 0;
        int gravity;
        if (chat.getMsgPosition() == 1) {
            xoff = -popupWidth;
            yoff = -(view.getHeight() + popupHeight);
            gravity = Gravity.END;
            if (popupContent != null) {
                popupContent.setBackgroundResource(R.drawable.bg_chat_action_left);
            }
        } else {
            xoff = 0;
            yoff = -(view.getHeight() + popupHeight);
            gravity = Gravity.START;
            if (popupContent != null) {
                popupContent.setBackgroundResource(R.drawable.bg_chat_action_right);
            }
        }
        // A second long click while the popup is open only closes it.
        if (!actionPopup.isShowing()) {
            actionPopup.showAsDropDown(content, xoff, yoff, gravity);
        } else {
            actionPopup.dismiss();
        }

        // Listeners are replaced on every long click, so each action works on the chat from the
        // latest click.
        if (recallButton != null) {
            recallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    DialogFactory.showHintDialog(getActivity(), "", getResources().getString(R.string.revoke_chat_message_hint), true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // false removes only this message; the clear-history action passes
                            // true.
                            getBoundPresenter().deleteChatMessage(false, chat);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }

        if (copyButton != null) {
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", chat.translationResult);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showTextToast(getResources().getString(R.string.copy_translation_text_hint));
                }
            });
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    getBoundPresenter().shareTranslation(chat);
                }
            });
        }
        if (clearHistoryButton != null) {
            clearHistoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    // An empty list has nothing to clear; otherwise the first message is passed
                    // with true after the user confirms.
                    if (chatMessages == null || chatMessages.isEmpty()) {
                        return;
                    }
                    if (!stopRecordingIfActive()) {
                        return;
                    }
                    DialogFactory.showHintDialog(getActivity(), "", getResources().getString(R.string.clear_history_chat_confirm2), true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getBoundPresenter().deleteChatMessage(true, chatMessages.get(0));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }

    }

    /**
     * An empty voice token is treated as a failure: show the error and reset on the UI thread.
     * Otherwise the token is passed to startRecognition, using the left language's key.
     */
    @Override
    public void onVoiceTokenLoaded(String voiceToken) {
        if (TextUtils.isEmpty(voiceToken)) {
            showTip(getResources().getString(R.string.load_language_table_error2));
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetToIdle();
                }
            });
            return;
        }
        // Remembered so that later recognition errors reset the UI instead of fetching another
        // token.
        voiceTokenReceived = true;
        SpeechRecognizerUtil.getInstance().startRecognition(languages.get(leftLangIndex).aliyunKey, voiceToken);
        SpeechRecognizerUtil.getInstance().startDialog();
    }

    /**
     * Builds the bottom-sheet text input and the language bar that follows the soft keyboard. The
     * edit sends through onEditorAction and warns at the length limit, and the bar picks which
     * side's language the text is typed in. inputDialog stays null until this has run, and
     * onViewClick shows it directly.
     */
    public void initInputDialog() {
        View inputView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_content_input, null, false);
        RelativeLayout inputLayout = inputView.findViewById(R.id.input_layout);
        ImageView closeButton = inputView.findViewById(R.id.close_button);
        inputEdit = inputView.findViewById(R.id.edit);
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEdit.setImeActionLabel(getResources().getString(R.string.send), EditorInfo.IME_ACTION_SEND);
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.setTransformationMethod(null);
        inputEdit.setOnEditorActionListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns at 100 characters normally and at 50 during a counted online session, the
                // same limits as the LengthFilter set when the input opens, so the warning appears
                // once the limit is reached.
                if (!isCountingDown) {
                    if (s.toString().length() >= 100) {
                        showTip(String.format(getResources().getString(R.string.enter_the_max_numbers_text3), "100"));
                    }
                } else {
                    if (s.toString().length() >= 50) {
                        showTip(String.format(getResources().getString(R.string.enter_the_max_numbers_text4), "50"));
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                inputDialog.dismiss();
                KeyboardUtils.hideKeyboard(inputEdit);
            }
        });

        inputDialog = new BottomSheetDialog(getContext());
        inputDialog.setContentView(inputView);
        // The behaviour is taken from the sheet container that BottomSheetDialog puts around
        // inputView, so setContentView must come first.
        inputBehavior = BottomSheetBehavior.from(((View) inputView.getParent()));
        inputBehavior.setPeekHeight(getSheetPeekHeight());
        inputDialog.setCanceledOnTouchOutside(true);
        //设置背景为透明色
        inputDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        inputBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 隐藏bottomSheet后调用dialog的dismiss函数隐藏dialog
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // After a swipe hides the sheet, dismissing it and setting it back to
                    // collapsed keeps the next show from starting hidden.
                    inputDialog.dismiss();
                    inputBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Ends the analytics page that the input button starts when it shows the sheet.
                UmengAnalytics.endPageOnly("Home_004");
            }
        });

        keyboardHeightObserver = new KeyboardHeightObserver(getActivity());
        keyboardHeightObserver.setKeyBoardListener(new KeyboardHeightObserver.KeyBoardListener() {
            @Override
            public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
                // The bar is built once, on the first keyboard show, with the left language
                // selected; later shows only update its names and position.
                if (isShow) {
                    if (keyboardView == null) {
                        keyboardView = View.inflate(getContext(), R.layout.keyboard_language_changed, null);
                        keyboardLeftLang = keyboardView.findViewById(R.id.left_lang);
                        keyboardRightLang = keyboardView.findViewById(R.id.right_lang);
                        ImageView iv = keyboardView.findViewById(R.id.iv);
                        keyboardLeftLang.setSelected(true);//首次选中的键盘语言
                        keyboardRightLang.setSelected(false);
                        iv.setBackgroundResource(R.drawable.selected_left);
                        inputEdit.setHint(languages.get(leftLangIndex).inputTxtHint);
                        setInputTypeForLang(languages.get(leftLangIndex).code, inputEdit);
                        keyboardLeftLang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickGuard.isFastClick()) {
                                    return;
                                }
                                // Tapping the side already selected does nothing, so the hint and
                                // the input type are not set again.
                                if (keyboardLeftLang.isSelected()) {
                                    return;
                                }
                                keyboardLeftLang.setSelected(true);
                                keyboardRightLang.setSelected(false);
                                iv.setBackgroundResource(R.drawable.selected_left);
                                inputEdit.setHint(languages.get(leftLangIndex).inputTxtHint);
                                setInputTypeForLang(languages.get(leftLangIndex).code, inputEdit);
                            }
                        });
                        keyboardRightLang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickGuard.isFastClick()) {
                                    return;
                                }
                                if (keyboardRightLang.isSelected()) {
                                    return;
                                }
                                keyboardLeftLang.setSelected(false);
                                keyboardRightLang.setSelected(true);
                                iv.setBackgroundResource(R.drawable.selected_right);
                                inputEdit.setHint(languages.get(rightLangIndex).inputTxtHint);
                                setInputTypeForLang(languages.get(rightLangIndex).code, inputEdit);
                            }
                        });
                    }
                    keyboardLeftLang.setText(leftLangName);
                    keyboardRightLang.setText(rightLangName);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    //根据键盘高度确定语言切换栏的位置
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // The top margin places the bar just above the keyboard: screen height minus
                    // keyboard height minus 130 dp. With a 2000 px screen, an 800 px keyboard and
                    // density 2 this gives 2000 - 800 - 260 = 940.
                    params.topMargin = ScreenUtils2.getScreenHeight(getContext()) - keyboardHeight - ScreenUtils2.dpToPx(FrameContext.getInstance().getApplication(), 130);
                    Log.e("Keyboard", keyboardHeight + "");
                    // The bar is detached first because a view can have only one parent and it is
                    // added again on every show.
                    if (keyboardView.getParent() != null)
                        ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
                    //动态添加自己的键盘view
                    inputLayout.addView(keyboardView, params);
                } else {
                    //键盘关闭时移除
                    if (keyboardView != null) {
                        inputLayout.removeView(keyboardView);
                    }
                }
            }
        });


        //注册进去
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardHeightObserver);
    }

    /**
     * Replaces the list and jumps to the newest item; nothing changes when refreshLayout is null.
     * A non-empty list also turns translate mode off and hides the tip, so the tip shown by
     * initView lasts only until messages exist.
     */
    @Override
    public void showMessages(List<ChatBean> items) {
        chatMessages = items;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (items.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                chatAdapter.setItems(items);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                chatAdapter.setItems(items);
                chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                if (getBoundPresenter().isTranslateEnabled()) {
                    getBoundPresenter().disableTranslateMode();
                    tipLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Set only in onVoiceTokenLoaded and never cleared in this class.
     */
    private boolean voiceTokenReceived = false;

    /**
     * Stops the 5 s timer. Before any token has arrived, an error leads to a token fetch with
     * true; after that, the UI reset is posted through runOnUiThread.
     */
    @Override
    public void onRecognitionError(int errCode) {
        uiHandler.removeMessages(98);
        if (voiceTokenReceived) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetToIdle();
                }
            });
        } else {
            getBoundPresenter().fetchVoiceToken(true);
        }
    }

    /**
     * A cancelled recording hides the panels after 500 ms; otherwise the waiting state shows until
     * the audio is ready. In both cases both buttons are enabled again.
     */
    @Override
    public void onRecordFinished(HomeNewAudioRecorderButton parent, boolean cancelled) {
        if (cancelled) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRecordPanels();
                }
            }, 500);

        } else {
            showWaitingState();
        }
        Log.e(logTag, "结束了");
        rightRecordButton.setDisableRecord(false);
        leftRecordButton.setDisableRecord(false);
    }

    /**
     * Derives the codes and button labels from leftLangIndex and rightLangIndex and stores the
     * pair in the session, left language first. The caller must already have set the names and
     * valid indices. If both codes are equal, the same language is stored twice.
     */
    public void syncLanguageSelection() {
        leftLangLabel.setText(leftLangName);
        rightLangLabel.setText(rightLangName);
        String leftLangBaiduCode = languages.get(leftLangIndex).baiduCode;
        String rightLangBaiduCode = languages.get(rightLangIndex).baiduCode;
        leftLangCode = languages.get(leftLangIndex).code;
        rightLangCode = languages.get(rightLangIndex).code;
        leftRecordButton.setText(getLangName(leftLangCode));
        rightRecordButton.setText(getLangName(rightLangCode));
        List<NativeLanguageBean> nativeList = new ArrayList<>();
        for (TranslateLanguageBean v : languages) {
            if (TextUtils.equals(leftLangCode, v.code)) {
                // The left language goes to the front even when the right one came earlier in the
                // table.
                if (nativeList.size() <= 0) {
                    nativeList.add(new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                } else {
                    nativeList.add(0, new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
                }
            }
            if (TextUtils.equals(rightLangCode, v.code)) {
                nativeList.add(new NativeLanguageBean(v.baiduCode, v.code, v.displayName, v.inputTxtHint, v.aliyunKey));
            }
        }
        SessionLocator.getInstance().getAuthSession().setAboveLanguageList(nativeList);
    }

    /**
     * Public entry that reloads the history in the same way as loadChatHistory.
     */
    public void reloadHistory() {
        loadChatHistory();
    }

    /**
     * Only messages with a share URL open the share options.
     */
    @Override
    public void showChat(ChatBean chat) {
        if (TextUtils.isEmpty(chat.shareTranUrl)) {
            return;
        }
        showShareDialog(chat);
    }

    /**
     * Any result stops the 5 s no-speech timer. Intermediate results update the text on the UI
     * thread, while a SentenceEnd result only stores the sentence in speechResult for
     * ResultCheckTask. A result with a missing header, payload or text is ignored.
     */
    @Override
    public void onPartialResult(String json) {
        uiHandler.removeMessages(98);
        AliyunSpeechRecognizerBean bean = getBoundPresenter().parseSpeechRecognizerBean(json);
        if (bean == null || bean.payload == null || TextUtils.isEmpty(bean.payload.result) || bean.header == null) {
            return;
        }
        if (TextUtils.equals("TranscriptionResultChanged", bean.header.name)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recognizedText.setText(bean.payload.result);
                }
            });
        } else if (TextUtils.equals("SentenceEnd", bean.header.name)) {
            speechResult = bean.payload.result;
        }

    }

    /**
     * Binds views from the root layout, moves the top bar below the status bar, and shows the tip
     * while the presenter reports translate mode on.
     */
    @Override
    public void initView() {
        loadingBar = ((ProgressBar) getRootView().findViewById(R.id.progress_loading));
        topLayout = getRootView().findViewById(R.id.top_layout);
        languageLayout = getRootView().findViewById(R.id.language_layout);
        leftLangLabel = getRootView().findViewById(R.id.left_lang_label);
        rightLangLabel = getRootView().findViewById(R.id.right_lang_label);
        inputButton = getRootView().findViewById(R.id.tv_input);
        chatList = getRootView().findViewById(R.id.chat_list);
        bottomPanel = getRootView().findViewById(R.id.control_panel);
        recordLayout = getRootView().findViewById(R.id.record_layout);
        waveView = getRootView().findViewById(R.id.wave_view);

        hintPanel = getRootView().findViewById(R.id.hint_panel);
        leftRecordButton = getRootView().findViewById(R.id.left_record_button);
        rightRecordButton = getRootView().findViewById(R.id.right_record_button);
        bottomLayout = getRootView().findViewById(R.id.bottom_layout);
        cancelPanel = getRootView().findViewById(R.id.cancel_panel);
        recognizedText = getRootView().findViewById(R.id.recognized_text);
        loadingIcon = getRootView().findViewById(R.id.loading_icon);
        stopPanel = getRootView().findViewById(R.id.stop_panel);
        hintText = getRootView().findViewById(R.id.hint_text);
        refreshLayout = getRootView().findViewById(R.id.refresh_layout);
        tipLayout = getRootView().findViewById(R.id.tip);
        cameraButton = getRootView().findViewById(R.id.camera_button);
        leftLangButton = getRootView().findViewById(R.id.left_lang_button);
        cameraLayout = getRootView().findViewById(R.id.camera_layout);
        onlineLayout = getRootView().findViewById(R.id.online_layout);
        countdownText = getRootView().findViewById(R.id.countdown_text);
        rightLangButton = getRootView().findViewById(R.id.right_lang_button);

        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        mlp.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        topLayout.setLayoutParams(mlp);

        if (getBoundPresenter().isTranslateEnabled()) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter to open the chat; the display callbacks receive the results.
     */
    public void loadChatHistory() {
        getBoundPresenter().openChat();
    }

    /**
     * Hiding the list only refreshes the labels from the current table.
     */
    @Override
    public void hideLanguageList() {
        refreshLanguageDisplay();
    }

    /**
     * Like showMessages, but the adapter is also updated for an empty list, and the scroll to the
     * newest item waits 500 ms.
     */
    @Override
    public void appendMessages(List<ChatBean> items) {
        chatMessages = items;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (items.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                if (getBoundPresenter().isTranslateEnabled()) {
                    getBoundPresenter().disableTranslateMode();
                    tipLayout.setVisibility(View.GONE);
                }
            }
            chatAdapter.setItems(items);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }, 500);
        }
    }

    /**
     * Registers the clicks, fills the languages and shows the guide at once; the heavier setup
     * runs 100 ms later. Until it runs, inputDialog, chatAdapter and imageViewer are still null.
     */
    @Override
    public void initListener() {
        onlineLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        inputButton.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        cancelPanel.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        loadLanguages();
        showGuide();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initWaveView();
                initInputDialog();
                initChatList();
                initTranslateService();
                initImageViewer();
                // Bound last, so record callbacks can only arrive after the recognizer has been
                // set up in this same block.
                bindRecordListeners();
            }
        }, 100);
    }

    /**
     * Switches the online bar between a counted session (level 1) and idle (0 or 2); other levels
     * only hide the progress bar. It returns early when the bar is not attached, since it needs
     * the view's handler.
     */
    @Override
    public void openTranslator(OpenChatBean chat, TranslatorInfoBean translatorInfoBean, int level) {
        if (onlineLayout == null || onlineLayout.getHandler() == null) {
            return;
        }
        // Clears every callback on the view's handler, including a tick chain left by an earlier
        // call, so only one timer runs.
        onlineLayout.getHandler().removeCallbacksAndMessages(null);
        switch (level) {
            case 1:
                isCountingDown = true;
                elapsedMillis = 0;
                onlineLayout.setBackgroundColor(getResources().getColor(R.color.white));
                countdownText.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Ticks every second: elapsedMillis goes 1000, 2000, 3000, and the text shows that
                // time formatted by TimeUtils.formatHms. Each tick reposts itself until the
                // handler is cleared here or in onDestroy.
                onlineLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        elapsedMillis += 1000;
                        countdownText.setText(String.format("%s %s", getResources().getString(R.string.limit_time_text1), TimeUtils.formatHms(elapsedMillis)));
                        onlineLayout.postDelayed(this, 1000);
                    }
                }, 1000);
                break;
            case 0:
            case 2:
                isCountingDown = false;
                elapsedMillis = 0;
                onlineLayout.setBackgroundColor(getResources().getColor(R.color.colorBgDetailTop));
                countdownText.setTextColor(getResources().getColor(R.color.translate_result_text_color));
                countdownText.setText(getResources().getString(R.string.limit_time_text2));
                break;
        }
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * initInputDialog sets SEND as the edit's IME option, so the second test holds for any action
     * id. With the right tab selected the text goes as type 1 from right to left, otherwise as
     * type 0 from left to right. Empty text is not sent, but the field is still cleared and the
     * sheet closed. Returns false in every case.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || inputEdit.getImeOptions() == EditorInfo.IME_ACTION_SEND) {
            String msg = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(msg)) {
                if (keyboardRightLang != null && keyboardRightLang.isSelected()) {
                    getBoundPresenter().sendMessage(1, msg, rightLangCode, leftLangCode);
                } else {
                    getBoundPresenter().sendMessage(0, msg, leftLangCode, rightLangCode);
                }
            }
            inputEdit.setText("");
            inputDialog.dismiss();
            return false;
        }
        return false;
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    /**
     * True only while level 1 from openTranslator is active; it halves the input limit and changes
     * what the camera and language actions do.
     */
    private boolean isCountingDown;

    /**
     * When shown, starts page tracking and reloads the history; when hidden, ends tracking and
     * stops any recording.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UmengAnalytics.startPageAndResume(getContext(), "Home_001");
            loadChatHistory();
        } else {
            UmengAnalytics.endPageAndPause(getContext(), "Home_001");
            stopRecordingIfActive();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        waveView.pause();
    }

    /**
     * Page tracking starts only when MainActivity reports this fragment as current, but the
     * history reloads on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && ((MainActivity) getActivity()).isCurrentFragment(this)) {
            UmengAnalytics.startPageAndResume(getContext(), "Home_001");

        }
        waveView.resume();
        loadChatHistory();
    }

    /**
     * Replaces the list and scrolls so that lastPosition sits at the top; skipped when
     * refreshLayout is null.
     */
    @Override
    public void showNewMessages(List<ChatBean> items, int lastPosition) {
        chatMessages = items;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            chatAdapter.setItems(items);
            chatLayoutManager.scrollToPositionWithOffset(lastPosition, 0);
        }
    }

    /**
     * Resends through the presenter only after the user confirms the dialog.
     */
    @Override
    public void onResendClick(ChatBean chat) {
        showConfirmDialog(2, getResources().getString(R.string.if_resend_chat_message_hint), new DialogFactory.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getBoundPresenter().sendOrUpdateChat(chat);
            }

            @Override
            public void onCancel() {

            }
        });


    }

    /**
     * Log tag shared with ResultCheckTask.
     */
    public static String logTag = "baidu_voice";

    /**
     * The audio is ready: this stops the 5 s timer and lets ResultCheckTask decide on the UI
     * thread whether speechResult holds a sentence to send. amrPath becomes the task's text, which
     * DelayedSendTask passes on.
     */
    @Override
    public void onAmrReady(String amrPath) {
        uiHandler.removeMessages(98);
        getActivity().runOnUiThread(new ResultCheckTask(this, amrPath));
    }


    /**
     * Only view types 1 and 4 open the viewer. The list mirrors the presenter's transfer list in
     * order, so the index found by path points to the same item, falling back to the first.
     */
    @Override
    public void onImageClick(ChatBean chat, View clicked, int holderPosition) {
        if (chat.viewType == 1 || chat.viewType == 4) {
            List<com.hitomi.tilibrary.d.c_2> list = new ArrayList<>();
            for (TransferBean transferBean : getBoundPresenter().getTransferList()) {
                list.add(new com.hitomi.tilibrary.d.c_2(transferBean.getMediaType(), transferBean.getSourceMediaUrl()));
            }
            imageViewer.T(list);

            String itemPath = FilePathHelper.resolvePath(chat.showFilePath());
            imageViewer.O(findTransferIndex(itemPath));

            imageViewer.I((ImageView) clicked);
            o transfer = o.b(getContext(), 2);
            transfer.a(imageViewer);
            transfer.c();
        }
    }

    /**
     * Handles three results: 988 with RESULT_OK brings a new language pair, 99 brings camera
     * selections, and 988 with -2 may show the first voice hint. A null intent skips all of them,
     * including the -2 case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 988 && resultCode == Activity.RESULT_OK) {
            List<NativeLanguageBean> result = (List<NativeLanguageBean>) data.getSerializableExtra("language");
            // At least two entries are needed, the first for the left side and the second for the
            // right. The indices come from the names and are -1 when a name is not in
            // languageNames.
            if (result != null && result.size() > 1) {
                leftLangName = result.get(0).getDisplayName();
                rightLangName = result.get(1).getDisplayName();
                leftLangLabel.setText(leftLangName);
                rightLangLabel.setText(rightLangName);
                String leftLangBaiduCode = result.get(0).getBaiduCode();
                String rightLangBaiduCode = result.get(1).getBaiduCode();
                leftLangCode = result.get(0).getCode();
                rightLangCode = result.get(1).getCode();
                leftLangIndex = languageNames.indexOf(leftLangName);
                rightLangIndex = languageNames.indexOf(rightLangName);
                leftRecordButton.setText(getLangName(leftLangCode));
                rightRecordButton.setText(getLangName(rightLangCode));

            }
        }


        if (requestCode == 99) {
            List<String> select = CameraActivity.obtainSelectResult(data);
            boolean original = CameraActivity.resultOriginal(data);
            int duration = CameraActivity.obtainDuration(data);
            Log.i("zh", "onActivityResult: " + select + ",,,, isOriginal: " + original + ",,,duration: " + duration);
            // With nothing selected there is nothing to send.
            if (select == null || select.isEmpty()) {
                return;
            }
            // Selections go out as type 0 with rightLangCode as the first code and leftLangCode as
            // the second.
            getBoundPresenter().sendFileMessages(select, 0, rightLangCode, leftLangCode);
        } else if (requestCode == 988 && resultCode == -2) {
            // The hint shows only while the presenter reports it pending, and it is then marked as
            // shown through the presenter.
            if (getBoundPresenter().isVoiceHintPending()) {
                //显示气泡
                getBoundPresenter().saveChatBean(null);
                showTipPopup(1);
                getBoundPresenter().markVoiceHintShown();
            }

        }
    }

    /**
     * Stops recording, releases the shared recognizer and the wave, drops queued timers and the
     * online tick chain, and unregisters the keyboard observer. The null checks allow a destroy
     * before the views or the observer exist.
     */
    @Override
    public void onDestroy() {
        if (leftRecordButton != null) {
            leftRecordButton.cancelRecording();
        }
        if (rightRecordButton != null) {
            rightRecordButton.cancelRecording();
        }
        SpeechRecognizerUtil.getInstance().release();
        if (waveView != null) {
            waveView.release();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (chatList != null) {
            BaseRecyclerAdapter.recycleHolders(chatList);
        }
        if (onlineLayout != null && onlineLayout.getHandler() != null) {
            onlineLayout.getHandler().removeCallbacksAndMessages(null);
        }
        if (keyboardHeightObserver != null && getActivity() != null) {
            ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
            // Added twice: by the KeyboardHeightObserver constructor and again in initInputDialog.
            observer.removeOnGlobalLayoutListener(keyboardHeightObserver);
            observer.removeOnGlobalLayoutListener(keyboardHeightObserver);
            keyboardHeightObserver = null;
        }


        super.onDestroy();

    }

    /**
     * No message is highlighted on this screen; both lookups return null.
     */
    @Override
    public Long getHighlightedMsgLongId() {
        return null;
    }

    @Override
    public String getHighlightKeyword() {
        return null;
    }

    /**
     * Sends the given text as type 0 from left to right, whatever tab the keyboard bar shows.
     */
    @Override
    public void onTextAction(String text) {
        getBoundPresenter().sendMessage(0, text, leftLangCode, rightLangCode);
    }


    /**
     * Same steps as showOrderStart.
     */
    @Override
    public void showOrderEnd() {
        syncLanguageSelection();
        if (keyboardLeftLang != null && keyboardRightLang != null && inputEdit != null) {
            //首次选中的键盘语言
            keyboardLeftLang.setSelected(true);
            keyboardRightLang.setSelected(false);
            inputEdit.setHint(languages.get(leftLangIndex).inputTxtHint);
            setInputTypeForLang(languages.get(leftLangIndex).code, inputEdit);
        }
    }

    /**
     * An empty list with -1 only logs that nothing was found, and an empty list with an index
     * scrolls within the current items. A new list is set first and the scroll waits 300 ms, so
     * the adapter has laid it out.
     */
    @Override
    public void showHistory(List<ChatBean> items, int index) {
        if (items.isEmpty()) {
            if (index == -1) {
                Log.d(HomeFragment.class.getSimpleName(), "没找到重新翻译的消息");
            } else {
                chatLayoutManager.smoothScrollToPosition(chatList, null, index);
            }
        } else {
            chatAdapter.setItems(items);
            chatList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatLayoutManager.smoothScrollToPosition(chatList, null, index);
                }
            }, 300);
        }
    }

    /**
     * Remembers which button started, locks the other one, and shows the recording panel before
     * checking storage and audio permissions. The runnable starts recognition with the active
     * side's key and the stored app token; with no language table it only requests native
     * languages, and the 5 s timer then resets the panel.
     */
    @Override
    public void onRecordStarted(HomeNewAudioRecorderButton parent, boolean tapMode) {
        UmengAnalytics.trackEvent("Home_001_005");
        activeButtonId = parent.getId();
        if (activeButtonId == R.id.left_record_button) {
            rightRecordButton.setDisableRecord(true);
        } else {
            leftRecordButton.setDisableRecord(true);
        }
        showRecordingState(tapMode);
        checkPermissionsThen(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                if (languages == null || languages.isEmpty()) {
                    getBoundPresenter().loadNativeLanguages();
                } else {
                    if (activeButtonId == R.id.left_record_button) {
                        SpeechRecognizerUtil.getInstance().startRecognition(languages.get(leftLangIndex).aliyunKey, getBoundPresenter().getAppToken());
                    } else {
                        SpeechRecognizerUtil.getInstance().startRecognition(languages.get(rightLangIndex).aliyunKey, getBoundPresenter().getAppToken());
                    }
                    SpeechRecognizerUtil.getInstance().startDialog();
                }
            }
        });

    }

    /**
     * Routes clicks on the language picker, online bar, record background, text input and camera.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.language_layout:
                // The wheel cannot be shown without names, so languages are requested and the tap
                // ends.
                if (languageNames.isEmpty()) {
                    getBoundPresenter().loadNativeLanguages();
                    return;
                }
                if (!stopRecordingIfActive()) {
                    return;
                }
                // Both wheels list the same names and open at the current indices.
                DialogFactory.showLanguageWheelDialog(getActivity(), languageNames, languageNames, leftLangIndex, rightLangIndex, new DialogFactory.OnWheelSelectListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFirstSelected(int indexOfFirst, String nameOfFirst) {
                        pendingLeftName = nameOfFirst;
                        // The wheel's index is shifted down by 2 before it is stored, while the
                        // name is stored as given.
                        pendingLeftIndex = indexOfFirst - 2;
                    }

                    @Override
                    public void onSecondSelected(int indexOfSecond, String nameOfSecond) {
                        pendingRightName = nameOfSecond;
                        pendingRightIndex = indexOfSecond - 2;
                    }

                    @Override
                    public void onConfirm() {
                        // Only values the wheels reported replace the current ones, and the
                        // pending state is cleared for the next dialog.
                        if (!TextUtils.isEmpty(pendingLeftName)) {
                            leftLangName = pendingLeftName;
                        }
                        if (pendingLeftIndex != -1) {
                            leftLangIndex = pendingLeftIndex;
                        }
                        if (!TextUtils.isEmpty(pendingRightName)) {
                            rightLangName = pendingRightName;
                        }
                        if (pendingRightIndex != -1) {
                            rightLangIndex = pendingRightIndex;
                        }
                        pendingLeftName = "";
                        pendingRightName = "";
                        pendingLeftIndex = -1;
                        pendingRightIndex = -1;
                        UmengAnalytics.trackEvent("Home_001_002");
                        // Nothing more happens when both codes stay the same. During a counted
                        // session the user is asked to close it instead, while the names and
                        // indices are already updated; otherwise the pair is applied and the
                        // keyboard bar returns to the left tab.
                        if (!(TextUtils.equals(languages.get(leftLangIndex).code, leftLangCode)
                                && TextUtils.equals(languages.get(rightLangIndex).code, rightLangCode))) {
                            if (isCountingDown) {
                                DialogFactory.showHintDialog(getActivity(), "", getResources().getString(R.string.online_translate_close_warn), true, new DialogFactory.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        getBoundPresenter().closeSession(getBoundPresenter().getTranslatorOrderId(), true);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                syncLanguageSelection();
                                if (keyboardLeftLang != null && keyboardRightLang != null && inputEdit != null) {
                                    //首次选中的键盘语言
                                    keyboardLeftLang.setSelected(true);
                                    keyboardRightLang.setSelected(false);
                                    inputEdit.setHint(languages.get(leftLangIndex).inputTxtHint);
                                    setInputTypeForLang(languages.get(leftLangIndex).code, inputEdit);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.online_layout:
                UmengAnalytics.trackEvent("Home_001_003");
                if (!checkLoggedIn()) {
                    return;
                }
                if (!stopRecordingIfActive()) {
                    return;
                }
                // Missing codes are filled from the table indices before online translation opens;
                // with an empty table they stay empty.
                if (TextUtils.isEmpty(leftLangCode) || TextUtils.isEmpty(rightLangCode)) {
                    if (!languages.isEmpty()) {
                        leftLangCode = languages.get(leftLangIndex).code;
                        rightLangCode = languages.get(rightLangIndex).code;
                    }
                }
                UserBean receiver = new UserBean();
                receiver.id = getBoundPresenter().getUserId();
                OnlineTranslationActivity.startTranslation(getActivity(), receiver, leftLangCode, rightLangCode);
                break;
            case R.id.bottom_layout:
            case R.id.cancel_panel:
            case R.id.control_panel:
                // Tapping the background of the record area hides all three panels.
                recordLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                hintPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_input:
                if (languageNames.isEmpty()) {
                    getBoundPresenter().loadNativeLanguages();
                    return;
                }
                if (!stopRecordingIfActive()) {
                    return;
                }
                // The keyboard and the length filter are applied 300 ms after the sheet shows; the
                // limit is 100, or 50 during a counted session.
                inputDialog.show();
                UmengAnalytics.startPageOnly("Home_004");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(inputEdit);
                        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(!isCountingDown?100:50)});//在这里设置最大输入的字符数量
                    }
                }, 300);
                recordLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                hintPanel.setVisibility(View.GONE);
                break;
            case R.id.camera_button:
                UmengAnalytics.trackEvent("Home_001_004");
                if (!checkLoggedIn()) {
                    return;
                }
                if (!stopRecordingIfActive()) {
                    return;
                }
                // Outside a counted session, the camera button offers to start online translation
                // instead. Only during a session does it check the storage and camera permissions
                // and open the camera.
                if (!isCountingDown) {
                    DialogFactory.showHintDialog(getActivity(), "", getResources().getString(R.string.online_translate_now_confirm), true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            UserBean receiver = new UserBean();
                            receiver.id = getBoundPresenter().getUserId();
                            OnlineTranslationActivity.startTranslation(getActivity(), receiver, leftLangCode, rightLangCode);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                }
                checkPermissionsThen(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.openCameraSwitch(getActivity(), false, true, false);
                    }
                });
                break;
        }
    }

    /**
     * Shows the error in a cancelable type 4 dialog whose confirm opens online translation with
     * the current pair.
     */
    @Override
    public void showError2(String msg) {
        showConfirmDialog(4, msg, new DialogFactory.OnConfirmListener() {
            @Override
            public void onConfirm() {
                UserBean receiver = new UserBean();
                receiver.id = getBoundPresenter().getUserId();
                OnlineTranslationActivity.startTranslation(getActivity(), receiver, leftLangCode, rightLangCode);
            }

            @Override
            public void onCancel() {
            }
        });

    }

    @Override
    public void onAuditChoice(boolean commit, String orderId) {
        // A commit is sent as 1, otherwise 2.
        getBoundPresenter().submitRating(orderId, commit ? 1 : 2);
    }

    /**
     * Passes the message id to the presenter's search.
     */
    @Override
    public void onLocateMessage(String msgId) {
        getBoundPresenter().searchMessages(msgId);
    }

    /**
     * Opens either the translated file or the original, each with its own path, name and suffix,
     * keyed by the chat id.
     */
    @Override
    public void onFileClick(ChatBean chat, boolean isTranslation) {
        if (isTranslation) {
            TbsActivity.startTbs(getActivity(), chat.showTransFilePath(), chat.transFileName, chat.transFileSuffix,
                    chat.id);
        } else {
            TbsActivity.startTbs(getActivity(), chat.showFilePath(), chat.fileName, chat.fileSuffix,
                    chat.id);
        }
    }

    /**
     * Puts a fresh LoadingDrawable2 on the spinner icon and starts it; initWaveView calls this
     * during the deferred setup.
     */
    public void startLoadingAnimation() {
        LinearInterpolator lin = new LinearInterpolator();
        loadingIcon.animate().setInterpolator(lin);
        LoadingDrawable2 loadingDrawable = new LoadingDrawable2();
        loadingIcon.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
    }


    /**
     * Levels 0 and 1 reload the language table, and other levels are ignored.
     */
    @Override
    public void showLevel(int level) {
        switch (level) {
            case 0:
                reloadLanguages();
                break;
            case 1:
                reloadLanguages();
                break;
        }
    }

    /**
     * Same as appendMessages but without scrolling, and it does not check refreshLayout for
     * null.
     */
    @Override
    public void refreshMessages(List<ChatBean> items) {
        chatMessages = items;
        refreshLayout.setRefreshing(false);
        if (items.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        chatAdapter.setItems(items);
    }
}
