/*
 * Collects a feedback text, an optional contact and up to three images, submits them through
 * MainPresenter, and closes on success. imagePaths holds the chosen file paths. While fewer than
 * maxImageCount are chosen, it also holds one empty string at the end, which the grid shows as the
 * add slot. Tapping that slot requests storage permission and opens the photo picker; tapping an
 * image opens MediaPreViewActivity. Both come back through onActivityResult, which rebuilds the
 * list and the count text. The presenter reports back through showContent or showError.
 */
package com.beldabex.translate.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.PhotoSelectView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.frame_ui.presenter.main.ContentView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.translate.R;
import com.beldabex.translate.common.MediaPreViewActivity;
import com.beldabex.translate.common.adapter.ImageListAdapter;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity<MainPresenter> implements ContentView {
    private EditText contentInput;
    private EditText contactInput;
    private Button submitButton;
    private AppToolbar toolbar;
    private RecyclerView recyclerView;
    private TextView countText;

    /**
     * The empty string marks the add slot and is only ever appended at the end, which keeps
     * preview positions equal to indexes in this list.
     */
    private List<String> imagePaths = new ArrayList<>();
    private ImageListAdapter imageAdapter;
    private int maxImageCount = 3;

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(FeedbackActivity.this);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData2() {
        toolbar.getBackButton().setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Starts with only the add slot, so the grid opens with a single tile.
        imagePaths.add("");
        recyclerView.setLayoutManager(new GridLayoutManager(FeedbackActivity.this, 3, RecyclerView.VERTICAL, false));
        imageAdapter = new ImageListAdapter(imagePaths);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                if (TextUtils.isEmpty(((String) data))) {
                    requestPermissionsThen(1, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Asks only for the free slots, and the list includes the add slot,
                            // hence the + 1. With [""] that is 3 + 1 - 1 = 3; with one image, [a,
                            // ""], it is 2.
                            PhotoSelectView.toSelectPhotoNoCamera(FeedbackActivity.this, maxImageCount + 1 - imagePaths.size());
                        }
                    });
                } else {
                    openImagePreview(position);
                }
            }
        });
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.feedbackToolbar);
        contentInput = findViewById(R.id.desEdit);
        contactInput = findViewById(R.id.contactEdit);
        submitButton = findViewById(R.id.subBtn);
        recyclerView = findViewById(R.id.pictureRecy);
        countText = findViewById(R.id.countText);
    }

    @Override
    public void showContent() {
        showTip(getResources().getString(R.string.feedback_success));
        finish();
    }

    @Override
    public void showError() {
        // After a failed submit, this puts back the add slot that onNoMistakeClick removed, when
        // under the limit and only if it is not already present.
        if (imagePaths.isEmpty() || imagePaths.size() < maxImageCount) {
            if (!imagePaths.contains("")) {
                imagePaths.add("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Request code 999 carries the paths read by PhotoSelectView.result.
        if (requestCode == 999) {
            List<String> datas = PhotoSelectView.result(data);
            if (datas == null || datas.isEmpty()) {
                return;
            }
            // Drops the trailing add slot before appending, since the picker only opens from that
            // slot. For example [a, ""] plus [b, c] gives [a, b, c], shown as 3/3 with no add slot
            // re-added.
            imagePaths.remove(imagePaths.size() - 1);
            imagePaths.addAll(datas);
            countText.setText(String.format("%s/%s", imagePaths.size(), maxImageCount));
            if (imagePaths.size() < maxImageCount) {
                imagePaths.add("");
            }
            imageAdapter.setItems(imagePaths);
        } else if (requestCode == 98) {
            // Positions are used as indexes into imagePaths; they line up because the preview list
            // skips only the trailing empty entry.
            Integer[] indexs = MediaPreViewActivity.getChangedPositions(data);
            List<String> deletedPic = new ArrayList<>();
            // Paths are gathered first and removed together, because removing by index one at a
            // time would shift the later indexes.
            for (Integer index : indexs) {
                deletedPic.add(imagePaths.get(index));
            }
            imagePaths.removeAll(deletedPic);
            // The add slot is taken out here and re-added below, so it always ends up last.
            if (imagePaths.contains("")) {
                imagePaths.remove("");
            }
            countText.setText(String.format("%s/%s", imagePaths.size(), maxImageCount));
            if (imagePaths.isEmpty() || imagePaths.size() < maxImageCount) {
                imagePaths.add("");
            }
            imageAdapter.setItems(imagePaths);
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.subBtn:
                if (TextUtils.isEmpty(contentInput.getText())) {
                    showTip(getResources().getString(R.string.enter_feedback));
                } else if (contentInput.getText().length() < 4 || contentInput.getText().length() > 200) {
                    showTip(getResources().getString(R.string.feedback_limit));
                } else {
                    // The add slot is removed so only real paths are sent; showError restores it
                    // if the submit fails.
                    imagePaths.remove("");
                    getPresenter().submitFeedback(contentInput.getText().toString(), imagePaths, contactInput.getText().toString());
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void openImagePreview(int index) {
        List<MediaBean> imgData = new ArrayList<>();
        for (String imagePath : imagePaths) {
            if (!TextUtils.isEmpty(imagePath)) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.pic = imagePath;
                imgData.add(mediaBean);
            }
        }
        // index is the tapped grid position and stays valid in imgData, because every entry before
        // the add slot is a real image.
        MediaPreViewActivity.start(this, imgData, index, true);
    }
}
