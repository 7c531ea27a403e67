/*
 * Shows a list of MediaBean items full screen in a ViewPager, with an optional row of index
 * markers and a delete button, and reports deletions back to the caller. The caller launches it
 * through start with request code 98. initListeners then reads the list, renumbers each item's id
 * to its original index and remembers the original count. initView and initData2 bind the views,
 * adapters and page listener, and keep currentPosition, the counter text and the marker selection
 * in step. After a confirm dialog, deleting removes the current item and records its original
 * index; finish packs the remaining list and those indices into the result, which getChangedMedia
 * and getChangedPositions read back.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.common.adapter.MediaAdapter;
import com.beldabex.translate.dialog.DialogFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaPreViewActivity extends BaseActivity {

    private ImageView deleteButton;
    private ViewPager viewPager;
    private RecyclerView thumbnailList;
    private RelativeLayout bottomBar;
    private ImageView closeButton;
    private TextView counterText;

    /**
     * The list travels as a Serializable extra, so the List passed in must itself be serializable
     * or the cast fails at runtime. The caller receives the outcome in onActivityResult under
     * request code 98.
     */
    public static void start(Activity activity, List<MediaBean> mediaBeans, int initialPosition, boolean showDel) {
        Intent intent = new Intent(activity, MediaPreViewActivity.class);
        intent.putExtra("mediaPaths", (Serializable) mediaBeans);
        intent.putExtra("position", initialPosition);
        intent.putExtra("showDel", showDel);
        activity.startActivityForResult(intent, 98);
    }

    public List<MediaBean> mediaList; // 媒体文件列表
    public int initialPosition; // 初始显示位置

    /**
     * Maps each slot of the list as launched to the id given to its item. initListeners fills it
     * with 0..n-1, so a match in removeCurrentMedia yields the item's original index.
     */
    private int[] mediaIds;

    public boolean showDelete; // 是否显示删除按钮

    /**
     * Returns the remaining list that finish put in the result. finish only adds this extra when
     * the item count changed.
     */
    public static List<MediaBean> getChangedMedia(Intent data) {
        return (List<MediaBean>) data.getSerializableExtra("changeDataResult");
    }

    /**
     * Reads back the original indices of the removed items, in the order they were deleted, as the
     * Integer[] stored by finish.
     */
    public static Integer[] getChangedPositions(Intent data) {
        return (Integer[]) data.getExtras().get("changeResult");
    }

    /**
     * Holds original indices in deletion order. Each entry refers to the list as it was launched,
     * not to the shrinking mediaList.
     */
    private List<Integer> removedPositions = new ArrayList<>();

    private MediaAdapter pagerAdapter;
    private ThumbnailAdapter thumbnailAdapter;
    private int currentPosition = 0;
    /**
     * Holds the list size at launch. finish compares it with the current size to decide whether to
     * return the remaining list.
     */
    private int originalCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_preview;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (getIntent() != null) {
            mediaList = (List<MediaBean>) getIntent().getSerializableExtra("mediaPaths");
            initialPosition = getIntent().getIntExtra("position", 0);
            showDelete = getIntent().getBooleanExtra("showDel", true);

            // Any ids the caller set are overwritten with the item's index. removeCurrentMedia
            // depends on this numbering to recover original indices after earlier deletions have
            // shifted the list.
            mediaIds = new int[mediaList.size()];
            for (int i = 0; i < mediaList.size(); i++) {
                mediaIds[i] = i;
                mediaList.get(i).id = i;
            }

            originalCount = mediaList.size();
        }
    }

    @Override
    public void initData2() {
        deleteButton.setOnClickListener(this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        // Markers are only built for more than one item, so thumbnailAdapter stays null for a
        // single item. removeCurrentMedia uses it unchecked, but only after the list still has
        // items left, which means it started with at least two.
        if (mediaList.size() > 1) {
            thumbnailAdapter = new ThumbnailAdapter(mediaList.size());
            thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            thumbnailList.setAdapter(thumbnailAdapter);
        }

        pagerAdapter = new MediaAdapter(this, R.layout.item_image_preview, mediaList);
        viewPager.setAdapter(pagerAdapter);
        // currentPosition is set here directly because the page listener is attached only below
        // and does not see this first selection.
        viewPager.setCurrentItem(initialPosition, true);
        currentPosition = initialPosition;
        if (thumbnailAdapter != null) {
            thumbnailAdapter.setSelectedIndex(currentPosition);
        }
        // Clearing first leaves exactly one listener, even if this setup runs again on the same
        // ViewPager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (thumbnailAdapter != null) {
                    thumbnailAdapter.setSelectedIndex(position);
                }
                // The counter is 1-based: selecting position 2 of 5 items shows "3/5".
                counterText.setText(String.format("%s/%s", position + 1, mediaList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initView() {
        deleteButton = findViewById(R.id.delete_button);
        viewPager = findViewById(R.id.view_pager);
        thumbnailList = findViewById(R.id.thumbnail_list);
        bottomBar = findViewById(R.id.bottom_bar);
        closeButton = findViewById(R.id.close_button);
        counterText = findViewById(R.id.counter_text);

        // Reads showDelete and mediaList, so the intent extras must already have been read by
        // initListeners.
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // Top padding equal to the status bar height keeps the bar's contents below the system
        // status bar.
        bottomBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        counterText.setText(String.format("%s/%s", initialPosition + 1, mediaList.size()));
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.delete_button:
                deletePhoto(v);
                break;
        }
    }

    /**
     * 删除当前显示的媒体
     */
    private void removeCurrentMedia() {
        // Worked example with four items at launch: deleting page 1 finds id 1 and records 1. The
        // list is now ids 0,2,3, so deleting page 1 again finds id 2 and records 2, giving
        // original indices [1, 2].
        MediaBean mediaBean = mediaList.get(currentPosition);

        int position = 0;
        for (int i = 0; i < mediaIds.length; i++) {
            if (mediaIds[i] == mediaBean.id) {
                position = i;
                break;
            }
        }
        mediaList.remove(mediaBean);
        removedPositions.add(position);
        // When the last item goes, the activity finishes at once, so the result carries an empty
        // list and every removed index.
        if (mediaList.isEmpty()) {
            pagerAdapter.notifyDataSetChanged();
            finish();
            return;
        }

        // currentPosition is left as it is, so the counter now names the item that moved into the
        // deleted slot. For example, deleting the second of four shows "2/3".
        thumbnailAdapter.setItemCount(mediaList.size());

        pagerAdapter.notifyDataSetChanged();
        counterText.setText(String.format("%s/%s", currentPosition + 1, mediaList.size()));
    }


    /**
     * Picks the video or image confirm text from the current item. Only onConfirm changes
     * anything; cancelling leaves the list as it is.
     */
    public void deletePhoto(View view) {
        DialogFactory.showSimpleConfirmDialog(this, "", mediaList.get(currentPosition).isVideo() ? getResources()
                .getString(R.string.confim_delete_video) : getResources().getString(R.string.confirm_delete_image), true, new DialogFactory.OnConfirmListener() {
            @Override
            public void onConfirm() {
                removeCurrentMedia();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 返回删除结果
    @Override
    public void finish() {
        // The result is RESULT_OK only when something was removed; otherwise setResult is not
        // called here and the caller gets no data. Both extras go on the same Intent, so either
        // setResult call returns everything added so far.
        Intent intent = new Intent();
        if (originalCount != mediaList.size()) {
            intent.putExtra("changeDataResult", (Serializable) mediaList);
            this.setResult(RESULT_OK, intent);
        }
        if (!removedPositions.isEmpty()) {
            // The values are copied into an Integer[] because getChangedPositions casts the extra
            // back to exactly that array type.
            Integer[] temp = new Integer[removedPositions.size()];
            removedPositions.toArray(temp);
            intent.putExtra("changeResult", temp);
            this.setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    // 缩略图适配器
    class ThumbnailAdapter extends RecyclerView.Adapter {
        /**
         * Holds no media, only a count and the selected index. onBindViewHolder shows one drawable
         * for the selected slot and another for all the rest.
         */
        private int selectedIndex;
        private int itemCount;

        public ThumbnailAdapter(int itemCount) {
            this.itemCount = itemCount;
        }

        /**
         * A full notifyDataSetChanged rebinds every marker, so the previously selected one loses
         * its highlight.
         */
        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        // 更新项目总数
        public void setItemCount(int count) {
            this.itemCount = count;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // 显示选中状态
            imageView.setImageResource(selectedIndex == position ?
                    R.drawable.icon_del : R.drawable.icon_upload);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 创建ImageView作为缩略图
            ImageView imageView = new ImageView(parent.getContext());
            // Layout params are set before the margins so that getLayoutParams returns
            // RecyclerView.LayoutParams for the cast. The margins are 8dp on every side.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ((RecyclerView.LayoutParams) imageView.getLayoutParams()).setMargins(ScreenUtils2.dpToPx(parent.getContext(), 8.0F), ScreenUtils2.dpToPx(parent.getContext(), 8.0F), ScreenUtils2.dpToPx(parent.getContext(), 8.0F), ScreenUtils2.dpToPx(parent.getContext(), 8.0F));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

    }

}
