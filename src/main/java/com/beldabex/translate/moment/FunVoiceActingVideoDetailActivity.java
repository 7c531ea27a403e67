/*
 * Shows a list of short videos as full pages of a vertical ViewPager2, and starts the player of
 * whichever page is selected. The list arrives serialized in the launching intent's "videos"
 * extra, which start copies from the feed activity; without that extra the pager is empty.
 * initData2 wires the back button, the adapter and the page callback, then plays page 0. The
 * lifecycle callbacks pause, resume and release GSYVideoManager's playback along with the screen.
 */
package com.beldabex.translate.moment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.discover.MomentShortVideoInfo;
import com.beldabex.frame_ui.moment.MomentMediaPresenter;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.feed.ShortVideoAdapter;
import com.beldabex.translate.moment.feed.ShortVideoDetailViewHolder;
import com.beldabex.translate.widget.AppToolbar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's videos one full page each (ShortVideoAdapter), with the "n/total" counter and the
 * first-page guide. The page on screen plays.
 */
public class FunVoiceActingVideoDetailActivity extends BaseActivity<MomentMediaPresenter> {

    private AppToolbar toolbar;
    private ViewPager2 viewPager;
    private List<MomentShortVideoInfo> videoList = new ArrayList<>();

    /**
     * Opened from the feed, it shows the feed's videos.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FunVoiceActingVideoDetailActivity.class);
        // When launched from any other activity, no extra is put, so the detail screen opens with
        // an empty list.
        if (activity instanceof FunVoiceActingVideoActivity) {
            // The list is copied into a new ArrayList, which is Serializable and is not affected
            // by later changes to the feed's own list.
            intent.putExtra("videos", new ArrayList<>(((FunVoiceActingVideoActivity) activity).getVideoList()));
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fun_voice_acting_video;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager_2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData2() {
        // The empty default list is replaced only when the extra exists, so videoList is never
        // null.
        if (getIntent().getSerializableExtra("videos") != null) {
            videoList = (List<MomentShortVideoInfo>) getIntent().getSerializableExtra("videos");
        }
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(new ShortVideoAdapter(this, videoList));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                playVideoAt(position);
            }
        });
        // Starts the first page without waiting for a swipe.
        playVideoAt(0);
    }

    private void playVideoAt(final int position) {
        // Posted so the page's holder exists once the pager has laid it out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // This relies on ViewPager2 keeping its internal RecyclerView as its first child.
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                // The holder is null when that page has not been laid out or has already been
                // recycled, and then nothing plays.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ((ShortVideoDetailViewHolder) holder).getPlayer().startPlayLogic();
                }
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video while the screen is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the paused video when the screen returns.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player, so playback does not outlive the screen.
        GSYVideoManager.releaseAllVideos();
    }
}
