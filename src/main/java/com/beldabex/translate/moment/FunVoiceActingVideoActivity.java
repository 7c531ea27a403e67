/*
 * Plays a vertical, swipeable feed of short videos in full screen below the status bar, filled
 * from five fixed entries. initData2 pads the root layout by the status bar height and wires the
 * back button. It then builds the ViewPager2, whose pages come from VideoItemAdapter over
 * videoList. Playback starts by finding a page's view holder inside ViewPager2's internal
 * RecyclerView and calling startPlayLogic on its player. The first page starts once layout has
 * run, and later pages start when they are selected. The lifecycle callbacks forward pause, resume
 * and release to GSYVideoManager so that playback follows the activity.
 */
package com.beldabex.translate.moment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.discover.MomentShortVideoInfo;
import com.beldabex.frame_ui.moment.MomentMediaPresenter;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.feed.VideoItemAdapter;
import com.beldabex.translate.moment.feed.VideoItemViewHolder;
import com.beldabex.translate.widget.AppToolbar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.c_2;

import java.util.ArrayList;
import java.util.List;

public class FunVoiceActingVideoActivity extends BaseActivity<MomentMediaPresenter> {

    private RelativeLayout rootLayout;
    private AppToolbar toolbar;
    private ViewPager2 viewPager;

    private VideoItemAdapter adapter;
    private List<MomentShortVideoInfo> videoList = new ArrayList<>();

    private void initViewPager() {
        // The list is filled before the adapter is built, so the adapter sees all five entries
        // from the start.
        loadDemoVideos();

        adapter = new VideoItemAdapter(FunVoiceActingVideoActivity.this, videoList);
        // Vertical orientation makes each video a full page reached by swiping up or down.
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position of the video that is currently playing, read from c_2.q(); a negative
                // value means nothing is playing, and then no switch is made.
                int currentPlaying = c_2.q().getPlayPosition();
                if (currentPlaying >= 0) {
                    // Switches only when the active player carries the tag
                    // MomentShortVideoItemNormalHolder and the selected page differs. For example,
                    // if page 0 is playing, selecting page 1 starts page 1, while reselecting page
                    // 0 does nothing.
                    if (((c_2.q().getPlayTag()).equals("MomentShortVideoItemNormalHolder"))
                            && (position != currentPlaying)) {
                        // 翻页并播放视频
                        playVideoAt(position);
                    }
                }
            }
        });
        // Posted so that it runs after ViewPager2 has laid out its first page; called directly,
        // the holder lookup could return null and nothing would play.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playVideoAt(0);
            }
        });
    }

    /**
     * Package-private accessor returning the same list object the adapter was built with.
     */
    List<MomentShortVideoInfo> getVideoList() {
        return videoList;
    }

    private void playVideoAt(int position) {
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so the holder is
        // looked up there by adapter position.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // A null holder means the page is not bound yet, and the call then does nothing.
        if (holder != null) {
            ((VideoItemViewHolder)holder).getPlayer().startPlayLogic();
        }
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player together with the activity so video does not keep running in
        // the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the screen goes away, after super.onDestroy has run.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Appends five fixed entries, each with a caption, cover URL and video URL; nothing clears the
     * list first, so every call adds five more.
     */
    private void loadDemoVideos() {
        MomentShortVideoInfo info = new MomentShortVideoInfo();
        info.setTextContent("蜂鸟计划 中国预告片：速度与金钱版 (中文字幕)");
        info.setVideoCover("https://img3.doubanio.com/img/trailer/medium/2631410731.jpg?1611566097");
        info.setVideoUrl("https://vt1.doubanio.com/202102020903/722442386dcd5076fd70c4ac2bf093bb/view/movie/M/402710160.mp4");
        videoList.add(info);

        info = new MomentShortVideoInfo();
        info.setTextContent("旺达幻视 预告片");
        info.setVideoCover("https://img1.doubanio.com/img/trailer/medium/2628042057.jpg?");
        info.setVideoUrl("https://vt1.doubanio.com/202102011621/94e560ba4d88c562e0768f6339822d99/view/movie/M/402690624.mp4");
        videoList.add(info);

        info = new MomentShortVideoInfo();
        info.setTextContent("无耻之徒(美版) 第十一季 预告片");
        info.setVideoCover("https://img1.doubanio.com/img/trailer/medium/2626877508.jpg?");
        info.setVideoUrl("https://vt1.doubanio.com/202101120940/a3e7ae32c21341710eaceba2d2e56039/view/movie/M/402680931.mp4");
        videoList.add(info);

        info = new MomentShortVideoInfo();
        info.setTextContent("发现女巫 第二季 预告片");
        info.setVideoCover("https://img9.doubanio.com/img/trailer/medium/2628112124.jpg?");
        info.setVideoUrl("https://vt1.doubanio.com/202101120938/d05ce0af6cefa6b88dd699e1f8150f2f/view/movie/M/402690672.mp4");
        videoList.add(info);

        info = new MomentShortVideoInfo();
        info.setTextContent("天国与地狱 预告片");
        info.setVideoCover("https://img2.doubanio.com/img/trailer/medium/2628313153.jpg?");
        info.setVideoUrl("https://vt1.doubanio.com/202102051113/07846ae6e7dd67089ff46a4d070b5f5d/view/movie/M/402690752.mp4");
        videoList.add(info);
    }

    @Override
    public void initData2() {
        // Top padding equal to the status bar height keeps the toolbar below the status bar while
        // the content runs full screen.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        toolbar.getBackButton().setBackgroundResource(R.mipmap.vertical_play_ic_back_white);
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fun_voice_acting_video;
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.root_layout);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager_2);
        // Passing false selects light status bar content over the dark video background.
        StatusBarUtils.setStatusBarDarkMode(false, this);
    }
}
