/*
 * Collects a complaint made of a reason picked from a fixed list, up to six images and free text,
 * and sends it through MainPresenter.submitComplaint. initListeners chooses the reason list by
 * whether an order id was passed, initView shows its first entry, and initData2 wires the toolbar,
 * reason picker, text counter and image grid. The images list is shared with ImageListAdapter and
 * holds the chosen paths followed by an empty-string add cell while fewer than six are chosen.
 * onActivityResult keeps that trailing cell in step after picking and after deleting in the
 * preview. A successful submit shows a toast and closes, while an error leaves the form open.
 */
package com.beldabex.translate.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.lib.WheelView;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.frame_ui.presenter.main.ContentView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.common.adapter.ImageListAdapter;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComplaintActivity extends BaseActivity<MainPresenter> implements ContentView {

    private AppToolbar toolbar;
    private TextView tvReason;
    private TextView tvImageCount;
    private TextView tvWordCount;
    private RecyclerView rvImages;
    private EditText etContent;
    private Button btnSubmit;
    private LinearLayout llReason;
    private a_2 pickerView;
    /**
     * Image paths, with an optional trailing empty string as the add cell. The adapter renders
     * this same list, so every change is followed by setItems.
     */
    private List<String> images = new ArrayList<>();
    private ImageListAdapter imageAdapter;
    private List<String> reasons;
    private String selectedReason;
    private String uid;
    private int type;
    private String orderId;
    /**
     * Upper bound on chosen images, used for the picker allowance and the counters.
     */
    private int maxImages = 6;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvReason = findViewById(R.id.tv_reason);
        tvImageCount = findViewById(R.id.tv_image_count);
        tvWordCount = findViewById(R.id.tv_word_count);
        rvImages = findViewById(R.id.rv_images);
        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        llReason = findViewById(R.id.ll_reason);
        // Relies on reasons having been filled by initListeners before this runs; the first reason
        // is preselected.
        selectedReason = reasons.get(0);
        tvReason.setText(selectedReason);
        tvReason.setTextColor(getResources().getColor(R.color.color_text_main));
        tvImageCount.setText(String.format("0/%s", maxImages));

    }

    @Override
    public void initData2() {
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped by ClickGuard, so the screen does not close
                // twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                submitForm();
            }
        });

        llReason.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Shows the current length out of 100; for example, 37 typed characters give
                    // 37/100.
                    tvWordCount.setText(String.format("%s/100", s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rvImages.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        imageAdapter = new ImageListAdapter(images);
        rvImages.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Object data, int imgPos) {
                // An empty path is the add cell. Once storage permission is granted, the picker
                // allows maxImages + 1 - images.size() more photos; for two images plus the add
                // cell, that is 6 + 1 - 3 = 4. Any other cell opens the preview at imgPos.
                if (TextUtils.isEmpty((String) data)) {
                    requestPermissionsThen(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new Runnable() {
                        @Override
                        public void run() {
                            PhotoSelectView.toSelectPhotoNoCamera(ComplaintActivity.this, maxImages + 1 - images.size());
                        }
                    });

                } else {
                    previewImages(imgPos);
                }
            }
        });

        initPicker();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Starts the list with only the add cell, so the grid shows a single add slot.
        images.add("");
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
            type = getIntent().getIntExtra("type", 0);
            orderId = getIntent().getStringExtra("orderId");
        }
        // With an order id, order-related reasons are offered, and otherwise report reasons are
        // offered. In both lists the last entry is the "other" reason.
        if (!TextUtils.isEmpty(orderId)) {
            reasons = Arrays.asList(
                    getResources().getString(R.string.reason_4_order_complain),
                    getResources().getString(R.string.reason_3_order_complain),
                    getResources().getString(R.string.reason_2_order_complain),
                    getResources().getString(R.string.complaint_reason_other)
            );
        } else {
            reasons = Arrays.asList(
                    getResources().getString(R.string.complaint_reason_malicious_harassment),
                    getResources().getString(R.string.complaint_reason_pornographic),
                    getResources().getString(R.string.reason_1_order_complain),
                    getResources().getString(R.string.complaint_reason_other)
            );
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comlaint;
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reason:
                // The current choice is passed by its index only when it is non-empty and still
                // present in reasons.
                pickerView.z(reasons);
                if (!TextUtils.isEmpty(selectedReason) && reasons.contains(selectedReason)) {
                    pickerView.B(reasons.indexOf(selectedReason));
                }

                pickerView.u();
                break;
            case R.id.btn_submit:
                submitForm();
                break;

        }
    }


    /**
     * Called after a successful submit: a toast confirms it and the screen closes.
     */
    @Override
    public void showContent() {
        ToastUtils.showTextToast(getResources().getString(R.string.complain_success));
        finish();
    }

    @Override
    public void showError() {
        // Stays open so the entered content is kept and can be submitted again.
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Rejects a form with no image and no text, since a size below 2 means the list holds at most
     * the add cell. Otherwise a copy without the trailing add cell is sent, so the list the grid
     * shows keeps its add cell.
     */
    private void submitForm() {
        String content = etContent.getText().toString();
        if (images.size() < 2 && TextUtils.isEmpty(content)) {
            ToastUtils.showTextToast(getResources().getString(R.string.hint_enter_complain_content));
            return;
        }

        List<String> copyImages = new ArrayList<String>(ComplaintActivity.this.images);
        if (!copyImages.isEmpty() && TextUtils.isEmpty(copyImages.get(copyImages.size() - 1))) {
            copyImages.remove(copyImages.size() - 1);
        }
        getPresenter().submitComplaint(uid, selectedReason, content, copyImages, type, orderId);
    }

    /**
     * Builds the reason picker once. Its selection callback stores the reason at the chosen
     * first-column index and shows it.
     */
    private void initPicker() {
        a_2.a_3 optionsPickerBuilder = new a_2.a_3(this, new a_2.b_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                selectedReason = reasons.get(options1);
                tvReason.setText(selectedReason);
            }
        });
        optionsPickerBuilder.N(getResources().getString(R.string.cancel));
        optionsPickerBuilder.V(getResources().getString(R.string.submit));
        optionsPickerBuilder.O(22);
        optionsPickerBuilder.P(false, false, false);
        optionsPickerBuilder.T(false);
        optionsPickerBuilder.U(getResources().getColor(R.color.color_theme));
        optionsPickerBuilder.M(Color.BLACK);
        optionsPickerBuilder.R(WheelView.b_2.WRAP);
        optionsPickerBuilder.Q(getResources().getColor(R.color.color_theme));
        optionsPickerBuilder.K(true);
        optionsPickerBuilder.L(false);
        optionsPickerBuilder.S(2.0F);

        pickerView = optionsPickerBuilder.J();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Photos returned with request code 999 replace the add cell and are appended. With one
        // image plus the add cell and three picks, the list grows to 4 entries, the counter reads
        // 4/6, and an add cell is appended again because 4 is below 6.
        if (requestCode == 999) {
            List<String> list = PhotoSelectView.result(data);
            Log.i("zh", "onActivityResult: " + list);
            if (list == null || list.isEmpty()) {
                return;
            }
            images.remove(images.size() - 1);
            images.addAll(list);

            // The counter is set before the add cell is re-added, so it counts images only.
            tvImageCount.setText(String.format("%s/%s", images.size(), maxImages));

            if (images.size() < 6) {
                images.add("");
            }

            imageAdapter.setItems(images);
        } else if (requestCode == 98) {
            Integer[] positions = MediaPreViewActivity.getChangedPositions(data);

            List<String> deleted = new ArrayList<String>();
            for (Integer pos : positions) {
                deleted.add(images.get(pos));
            }
            images.removeAll(deleted);

            // An add cell is appended only below six entries and only when the last entry is not
            // already one. For six images with two deleted, four remain, an add cell makes five,
            // and the counter shows 4.
            if (images.size() < 6) {
                if (images.isEmpty() || !TextUtils.isEmpty(images.get(images.size() - 1))) {
                    images.add("");
                }
            }
            int imageCount = TextUtils.isEmpty(images.get(images.size() - 1)) ? images.size() - 1 : images.size();
            tvImageCount.setText(String.format("%s/%s", imageCount, maxImages));

            imageAdapter.setItems(images);
        }
    }

    /**
     * Builds preview items from the non-empty paths only, so the add cell never appears and pos
     * indexes this filtered list.
     */
    private void previewImages(int pos) {
        List<MediaBean> allImages = new ArrayList<>();
        for (String path : images) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            MediaBean media = new MediaBean();
            media.pic = path;
            allImages.add(media);
        }

        MediaPreViewActivity.start(this, allImages, pos, true);
    }

    /**
     * Opens the form without waiting for a result; an empty orderId selects the report reasons.
     */
    public static void start(Activity activity, String uid, int type, String orderId) {
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);

        activity.startActivity(intent);
    }

}
