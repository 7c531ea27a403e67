/*
 * Builds a moment post from text plus either up to nine images or a single video, with
 * MomentPublishViewData holding the shared media state behind the grid. The grid adapter works on
 * the list from viewData.getAddMediaList(). Tapping the placeholder item opens an album/camera
 * sheet, and tapping real media opens the preview screen. Picker, camera and preview results come
 * back through onActivityResult and are turned into MediaBean objects by buildMediaBeans. They are
 * then merged by addSingleMedia, addMediaBatch or replaceMediaList, and each of these refreshes
 * the adapter and switches between the grid and the video cover. The publish button is enabled
 * only while the text field is non-empty.
 */
package com.beldabex.translate.moment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.frame_ui.bean.discover.MomentPublishViewData;
import com.beldabex.frame_ui.moment.MomentMediaPresenter;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.common.MediaPreViewActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.ImageLoaderHelper;
import com.beldabex.translate.moment.feed.MediaPreviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MomentPublishActivity extends BaseActivity<MomentMediaPresenter> {

    private RecyclerView mediaRecyclerView;
    private RelativeLayout videoContainer;
    private ImageView coverImage;
    private EditText contentEdit;
    private Button publishButton;
    private TextView durationText;

    /**
     * Holds the chosen media, the placeholder item and the image/video mode; it is created in
     * initData2, so every handler that uses it needs initData2 to have run.
     */
    private MomentPublishViewData viewData;

    private MediaPreviewAdapter mediaAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_publish;
    }

    @Override
    public void initView() {
        mediaRecyclerView = findViewById(R.id.media_list_view);
        videoContainer = findViewById(R.id.layout_video_container);
        coverImage = findViewById(R.id.image_cover);
        durationText = findViewById(R.id.text_duration);
        contentEdit = findViewById(R.id.text_media_desc);
        EditText contentEdit = findViewById(R.id.text_content);
        publishButton = findViewById(R.id.btn_publish);


    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initData2() {
        // Publishing starts disabled and becomes available only through the text watcher below.
        publishButton.setEnabled(false);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after each edit: any non-empty text, even a single space, enables the
                // button, and clearing the field disables it again.
                publishButton.setEnabled(s.length() > 0);
            }
        });

        viewData = new MomentPublishViewData();
        // The grid must be set up before any picker result arrives, because the add methods call
        // into mediaAdapter.
        setupMediaList(mediaRecyclerView, viewData);
        ImageLoaderHelper.initImage(coverImage);

    }

    /**
     * 设置图片
     */
    public void setupMediaList(RecyclerView recyclerView, MomentPublishViewData viewData) {
        // Media thumbnails are laid out three per row, so nine items fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));

        List<MediaBean> mediaBeans = new ArrayList<>();
        if (viewData != null) {
            // The adapter is given the list object held by viewData, so in-place edits made by
            // addSingleMedia show up after notifyDataSetChanged; with a null viewData an empty
            // list is used instead.
            mediaBeans = viewData.getAddMediaList();
        }
        mediaAdapter = new MediaPreviewAdapter(mediaBeans);
        mediaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MediaBean>() {
            @Override
            public void onItemClick(View v, int position, MediaBean data, int div) {
                // The cast relies on the grid being hosted directly in a MomentPublishActivity.
                MomentPublishActivity activity = (MomentPublishActivity) recyclerView.getContext();
                activity.openMediaItem(data, div);
            }
        });
        recyclerView.setAdapter(mediaAdapter);
    }

    public void clickBack(View v) {
        confirmDiscard();
    }

    public void clickPublish(View v) {
        // Shows a success toast and closes the screen; no presenter call is made here.
        ToastUtils.showResIconToast(R.string.publish_success, R.mipmap.ic_toast_success);
        finish();
    }

    public void clickToMediaPreview(View v) {
        MediaPreViewActivity.start(this, viewData.getRealAddMediaList(), 0, true);
    }

    public void openMediaItem(MediaBean mediaBean, int position) {
        // The placeholder entry opens the album/camera chooser, and any real item opens the
        // preview at its grid position over the real media list.
        if (mediaBean.isDefaultData()) {
            showMediaChooser();
        } else {
            MediaPreViewActivity.start(this, viewData.getRealAddMediaList(), position, true);
        }
    }

    @Override
    public MomentMediaPresenter createPresenter() {
        return new MomentMediaPresenter(this);
    }

    public List<MediaBean> buildMediaBeans(List<String> paths, long duration) {
        List<MediaBean> ret = new ArrayList<>();
        // Null or empty input gives an empty list, so callers that use get(0) must check for
        // emptiness first, as onActivityResult does.
        if (paths == null || paths.isEmpty()) return ret;

        for (String path : paths) {
            MediaBean bean = new MediaBean();
            bean.setPic(path);
            // The duration decides the kind for every path: 15 marks each bean as a video, while 0
            // marks each one as an image. Width and height are left at 0.
            bean.setVideo(duration > 0);
            bean.setWidth(0);
            bean.setHeight(0);
            bean.setDuration(duration);

            ret.add(bean);
        }

        return ret;
    }

    /**
     * 确认是否要放弃编辑
     */
    public void confirmDiscard() {
        // Confirming closes the screen and drops the draft; cancelling keeps the user on the
        // screen.
        DialogFactory.showSimpleConfirmDialog(
                this,
                "",
                getResources().getString(R.string.dis_pip_record),
                true,
                new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    /**
     * 选择或者拍摄成功的单个图片或视频
     */
    public void addSingleMedia(MediaBean mediaBean) {
        if (!mediaBean.isVideo()) {
            // 图片
            viewData.setAlreadyAddImage(true);
            // A new image goes to the front. For example, with nine items already present, adding
            // one gives ten, and the cut keeps the first nine, dropping the last item.
            viewData.getAddMediaList().add(0, mediaBean);
            if (viewData.getAddMediaList().size() >= 9) {
                viewData.setAddMediaList(viewData.getAddMediaList().subList(0, 9));
            }
        } else {
            // 视频
            if (mediaBean.getDuration() > SessionLocator.getInstance().getAuthSession().getMaxVideoDuration()) {
                String text = String.format(getResources().getString(R.string.video_selector_moment_limit_toast), String.valueOf(SessionLocator.getInstance().getAuthSession().getMaxVideoDuration()));
                showToast(text);
                return;
            }
            // A video replaces any images: the real media list is cleared and the view data
            // switches to video mode.
            viewData.getRealAddMediaList().clear();
            viewData.setAlreadyAddImage(false);
            viewData.setVideoViewData(mediaBean);
        }

        mediaAdapter.notifyDataSetChanged();
        // The grid and the video container are never visible together; viewData.showVideo()
        // chooses which one is shown.
        mediaRecyclerView.setVisibility(viewData.showVideo() ? View.GONE : View.VISIBLE);
        videoContainer.setVisibility(viewData.showVideo() ? View.VISIBLE : View.GONE);
        // The cover is loaded from the resolved video path with a corner radius of 4 and is
        // refreshed on image adds as well.
        ImageFactory.get().loadRoundImage(this, coverImage, FilePathHelper.resolvePath(viewData.getVideoPath()), 4);
        durationText.setText(viewData.mediaDurationUnit());
    }

    /**
     * 选择或者拍摄成功的多个图片
     */
    public void addMediaBatch(List<MediaBean> list) {
        viewData.setAlreadyAddImage(true);
        // The batch is inserted at the front in its own order; the same nine-item cut as for
        // single images then applies.
        viewData.getAddMediaList().addAll(0, list);
        if (viewData.getAddMediaList().size() >= 9) {
            viewData.setAddMediaList(viewData.getAddMediaList().subList(0, 9));
        }

        mediaAdapter.notifyDataSetChanged();
        mediaRecyclerView.setVisibility(viewData.showVideo() ? View.GONE : View.VISIBLE);
        videoContainer.setVisibility(viewData.showVideo() ? View.VISIBLE : View.GONE);
    }

    /**
     * 用户编辑了图片或视频列表，使用一个修改之后的列表重新加载界面
     */
    public void replaceMediaList(List<MediaBean> list) {
        // An empty edit result resets the screen to just the placeholder, clears the video and
        // leaves image mode.
        if (list.isEmpty()) {
            viewData.getAddMediaList().clear();
            viewData.getAddMediaList().add(viewData.getDefaultMedia());
            viewData.setVideoViewData(null);
            viewData.setAlreadyAddImage(false);
        } else {
            viewData.setAddMediaList(list);
            // Below nine items the placeholder is added once so more media can be picked: four
            // edited images show as five cells, while nine show no placeholder.
            if (list.size() < 9) {
                if (!viewData.getAddMediaList().contains(viewData.getDefaultMedia())) {
                    viewData.getAddMediaList().add(viewData.getDefaultMedia());
                }
            }
        }

        // setItems is used rather than notifyDataSetChanged because setAddMediaList may have
        // installed a different list object.
        mediaAdapter.setItems(viewData.getAddMediaList());
        mediaRecyclerView.setVisibility(viewData.showVideo() ? View.GONE : View.VISIBLE);
        videoContainer.setVisibility(viewData.showVideo() ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开相册或者照相机
     */
    private void showMediaChooser() {
        DialogFactory.showActionSheet(this, new DialogFactory.OnActionSheetListener() {
            @Override
            public void onChooseFromAlbum() {
                requestPermissionsThen(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        // getLessImageCount limits how many more images the picker allows, and the
                        // presenter supplies the media path.
                        PhotoSelectView.toSelectPhoto(
                                MomentPublishActivity.this,
                                viewData.getLessImageCount(),
                                getPresenter().getMediaPath()
                        );
                    }
                });
            }

            @Override
            public void onTakePhoto() {
                // Taking a photo needs both the storage-write and camera permissions before the
                // camera opens.
                requestPermissionsThen(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.openCameraSwitch(MomentPublishActivity.this, true, true, false);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker or camera closed without returning data leaves the screen unchanged.
        if (data == null) return;
        if (requestCode == 99) {
            // 通过相机返回了一个文件
            List<String> list = CameraActivity.obtainSelectResult(data);
            boolean original = CameraActivity.resultOriginal(data);
            int duration = CameraActivity.obtainDuration(data);
            Log.i("zh", "onActivityResult: " + list + ",,,, isOriginal: " + original + ",,,duration: " + duration);
            if (list == null || list.isEmpty()) return;

            List<MediaBean> mediaBeans = buildMediaBeans(list, duration);
            // The camera returns one capture, so only the first path is used; its duration decides
            // between image and video.
            addSingleMedia(mediaBeans.get(0));
        } else if (requestCode == 999) {
            // 从相册选择之后返回的多个文件
            List<String> list = PhotoSelectView.result(data);
            List<Long> durations = PhotoSelectView.resultDuration(data);
            Log.i("zh", "onActivityResult: " + list + ";; Duration=" + durations);
            if (list == null || list.isEmpty()) return;

            long duration = 0;
            if (durations != null && !durations.isEmpty()) {
                duration = durations.get(0);
            }

            // A positive first duration means a video was picked, so only the first path is added
            // as a single video; otherwise every path is added as an image.
            if (duration > 0) {
                addSingleMedia(buildMediaBeans(list, duration).get(0));
            } else {
                addMediaBatch(buildMediaBeans(list, duration));
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // 图片裁剪之后的返回文件
            String resultUri = data.getStringExtra("com.yalantis.ucrop.OutputUri");
            int width = data.getIntExtra("com.yalantis.ucrop.ImageWidth", 0);
            int height = data.getIntExtra("com.yalantis.ucrop.ImageHeight", 0);

        } else if (requestCode == 98) {
            // 图片和视频的编辑界面返回的用户所编辑过的图片和文件
            List<MediaBean> changed = MediaPreViewActivity.getChangedMedia(data);
            // Passes the edited list from the preview screen to replaceMediaList; an empty list
            // clears everything back to the placeholder.
            replaceMediaList(changed);
        }

    }
}
