/*
 * Shows a file attachment inside a TbsReaderView from the Tencent TBS SDK, with fallback panels
 * when it cannot. startTbs passes path, name, type and an optional message id as extras;
 * initListeners reads them and initView asks ChatPresenter to open the attachment, so
 * initListeners has to run first. The presenter answers through ChatFileView callbacks: openFile
 * shows the reader, showDownloadError shows an icon-and-name panel with a retry button, and
 * showUnsupportedFormat shows a fallback layout with the file name. Retry repeats the same
 * openAttachment request, and onDestroy stops the reader if one was made.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applog.AppLog;
import com.beldabex.frame_ui.chat2.ChatFileView;
import com.beldabex.frame_ui.chat2.ChatPresenter;
import com.cjt2325.cameralibrary.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.widget.AppToolbar;
import com.tencent.smtt.sdk.TbsReaderView;

public class TbsActivity extends UiBaseActivity<ChatPresenter> implements ChatFileView {

    private String filePath;
    private String fileName;
    private String fileType;
    private int fromMessage = 0;
    private String msgId;

    /**
     * Passed to the reader as its "tempPath" with each file opened.
     */
    private String tempPath = "/sdcard/tbs";
    /**
     * Created lazily in openDocument; non-null means a document view already exists in the
     * container.
     */
    private TbsReaderView readerView;
    private AppToolbar toolbar;
    private FrameLayout container;
    private LinearLayout fallbackLayout;

    private TextView titleText;
    private LinearLayout contentLayout;
    private ImageView fileIcon;
    private TextView fileNameText;
    private TextView retryButton;

    private void openDocument(String path) {
        // Only the first call builds a reader; any later call returns here without opening the new
        // path.
        if(readerView != null) {
            return;
        }

        TbsReaderView.ReaderCallback callback = new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                // The callback only logs the reader's actions.
                Log.i("TAG", "onCallBackAction: " + integer + ", o: " + o + ", o1: " + o1);
            }
        };

        readerView = new TbsReaderView(container.getContext(), callback);
        readerView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        container.addView(readerView);

        // Appends the type as an extension when the path does not already end with it:
        // "/data/report" with type "pdf" becomes "/data/report.pdf", while "/data/report.pdf" is
        // left as is.
        if(!path.endsWith(fileType)) {
            path = path + "." + fileType;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", tempPath);

        // preOpen checks the type with the reader first; on false only a log line is written and
        // the empty reader view stays in the container.
        boolean result = readerView.preOpen(fileType, false);
        if (result) {
            readerView.openFile(bundle);
        } else {
            AppLog.log("打开文件失败");
        }
    }

    private void setFileIcon(String fileType, ImageView fileIcon) {
        // Matching is exact and case-sensitive: "docx" gets the doc icon, while "DOCX", null or
        // "csv" fall through to the generic icon.
        if (TextUtils.equals(fileType, "doc") || TextUtils.equals(fileType, "docx")) {
            fileIcon.setImageResource(R.drawable.file_icon_doc);
        } else if (TextUtils.equals(fileType, "ppt") || TextUtils.equals(fileType, "pptx")) {
            fileIcon.setImageResource(R.drawable.file_icon_ppt);
        } else if (TextUtils.equals(fileType, "xls") || TextUtils.equals(fileType, "xlsx")) {
            fileIcon.setImageResource(R.drawable.file_icon_xls);
        } else if (TextUtils.equals(fileType, "txt")) {
            fileIcon.setImageResource(R.drawable.file_icon_txt);
        } else if (TextUtils.equals(fileType, "pdf")) {
            fileIcon.setImageResource(R.drawable.file_icon_pdf);
        } else {
            fileIcon.setImageResource(R.drawable.file_icon_other);
        }
    }

    /**
     * msgId may be null, in which case msgId and fromMessage keep their defaults.
     */
    public static void startTbs(Activity activity, String filePath, String fileName, String fileType, String msgId) {
        activity.startActivity(new Intent(activity, TbsActivity.class)
            .putExtra("path", filePath)
            .putExtra("name", fileName)
            .putExtra("type", fileType)
            .putExtra("msgId", msgId));
    }

    @Override
    public void showDownloadError() {
        // Shows the retry panel with the icon for fileType and the file name; its retry button
        // re-requests the attachment through onNoMistakeClick.
        setFileIcon(fileType, fileIcon);
        fileNameText.setText(fileName);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openFile(String path) {
        // Hides both fallback panels before showing the reader container, so a retry that reaches
        // here replaces the error panel.
        fallbackLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        // The file name goes into the toolbar's right-hand text.
        toolbar.getRightTextView().setText(fileName);

        openDocument(path);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        if(getIntent() != null) {
            filePath = getIntent().getStringExtra("path");
            fileName = getIntent().getStringExtra("name");
            fileType = getIntent().getStringExtra("type");

            if(getIntent().getStringExtra("msgId") != null) {
                // fromMessage becomes 1 only when a non-null "msgId" extra is present. Both values go to
                // openAttachment unchanged.
                fromMessage = 1;
                msgId = getIntent().getStringExtra("msgId");
            }
        }
    }

    @Override
    public void initData2() {
        // Both the toolbar back button and the retry button route into onNoMistakeClick, which
        // tells them apart by view id.
        toolbar.getBackButton().setBackgroundResource(com.cjt2325.cameralibrary.R.mipmap.hisir_84x84_exit_01);
        toolbar.getBackButton().setOnClickListener(this::onNoMistakeClick);

        retryButton.setOnClickListener(this::onNoMistakeClick);
    }

    @Override
    public void initView() {
        // Every view is looked up before openAttachment is requested below, since its callbacks
        // may write to them.
        toolbar = findViewById(R.id.toolbar);

        container = findViewById(R.id.container);
        fallbackLayout = findViewById(R.id.fallback_layout);

        titleText = findViewById(R.id.title_text);
        contentLayout = findViewById(R.id.content_layout);
        fileIcon = findViewById(R.id.file_icon);
        fileNameText = findViewById(R.id.file_name_text);
        retryButton = findViewById(R.id.retry_button);

        // Open file.
        getPresenter().openAttachment(fromMessage, filePath, fileType, msgId);
    }

    @Override
    public void showUnsupportedFormat() {
        // The reader container is hidden and the fallback layout shown; contentLayout is left as
        // it was.
        fallbackLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);

        titleText.setText(fileName);
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Ids other than iv_left and retry_button are ignored.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.retry_button:
                // Hides the error panel before asking again; it reappears only if
                // showDownloadError is called again.
                contentLayout.setVisibility(View.GONE);
                getPresenter().openAttachment(fromMessage, filePath, fileType, msgId);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbs;
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // readerView exists only after openFile has run, so a screen that showed only a fallback
        // has nothing to stop.
        if(readerView != null) {
            readerView.onStop();
        }
    }
}
