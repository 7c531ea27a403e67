/*
 * Binds one video row: a GSY video player with a cover thumbnail, a title, a favorite toggle and a
 * button that opens the detail screen. The constructor looks up the views once and creates a
 * thumbnail ImageView and an option builder that are reused for the life of the holder.
 * VideoItemAdapter calls bindData on each bind, and it fills these from a single item and applies
 * the options to the player with build(player).
 */
package com.beldabex.translate.moment.feed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldabex.frame_ui.bean.discover.MomentShortVideoInfo;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.FunVoiceActingVideoDetailActivity;
import com.beldabex.translate.moment.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class VideoItemViewHolder extends BaseVideoViewHolder {

    /* context */
    protected Activity activity = null;

    /* views */
    SampleCoverVideo player = null;
    TextView titleText = null;
    LinearLayout favoriteLayout = null;
    Button detailButton = null;

    ImageView coverImage = null;

    /**
     * There is one builder per holder. Each bindData sets the URL, title, position and callback
     * again before build, so values from an earlier item are overwritten on a recycled holder.
     */
    GSYVideoOptionBuilder playerOptions = null;

    public VideoItemViewHolder(Activity activity, View itemView) {
        super(itemView);

        this.activity = activity;


        /* init player */
        player = itemView.findViewById(R.id.video_player);
        titleText = itemView.findViewById(R.id.tv_prod_desc);

        TextView starCountText = itemView.findViewById(R.id.tv_star_num);

        TextView MsgCountText = itemView.findViewById(R.id.tv_msg_num);

        TextView workCountText = itemView.findViewById(R.id.tv_work_num);
        TextView writenText = itemView.findViewById(R.id.tv_writen);
        TextView userNameText = itemView.findViewById(R.id.tv_user_name);

        ImageView coverImage = itemView.findViewById(R.id.iv_cover);
        ImageView userAvatarImage = itemView.findViewById(R.id.iv_user_avatar);
        ImageView  favoriteImage = itemView.findViewById(R.id.iv_favorite);

        favoriteLayout = itemView.findViewById(R.id.layout_favorite);
        LinearLayout commentLayout = itemView.findViewById(R.id.layout_comment);
        LinearLayout shareLayout = itemView.findViewById(R.id.layout_share);
        LinearLayout downloadLayout = itemView.findViewById(R.id.layout_download);

        detailButton= itemView.findViewById(R.id.btn_detail);

        //player
        this.coverImage = new ImageView(activity);
        playerOptions = new GSYVideoOptionBuilder();

    }

    public SampleCoverVideo getPlayer() {
        return player;
    }

    /**
     * Unlike the detail holder, this one needs only the item and its position, because the row
     * shows no counter.
     */
    public void bindData(int position, MomentShortVideoInfo video) {

        String url = video.getVideoUrl();
        String title = video.getTextContent();

        /* load cover */
        Glide.with(activity).load(video.getVideoCover()).into(coverImage);

        titleText.setText(title);

        /* Video options */
        Map<String, String> header = new HashMap<>();
        // A new header map is built on each bind and passed to the player through setMapHeadData.
        header.put("ee", "33");

        // The play tag differs from the one ShortVideoDetailViewHolder uses, so rows of the two
        // lists carry distinct tag and position pairs.
        playerOptions.setIsTouchWiget(false)
                .setThumbImageView(coverImage)
                .setUrl(url)
                .setVideoTitle(title)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("MomentShortVideoItemNormalHolder")
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void A1(String url, Object... objects) {
                        super.A1(url, objects);

                        GSYVideoManager.instance().m(false);
                    }

                    @Override
                    public void H1(String url, Object... objects) {
                        super.H1(url, objects);

                        GSYVideoManager.instance().m(false);

                        // The first extra argument is cast to String and set as the title of the
                        // player that getCurrentPlayer returns. This throws if there is no extra
                        // argument or it is not a String.
                        player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void r0(String url, Object... objects) {
                        super.r0(url, objects);

                        GSYVideoManager.instance().m(false);
                    }
                }).build(player);


        /* init player */
        player.getTitleTextView().setVisibility(View.GONE);
        // This is reapplied on every bind after build, so the row never shows the title or back
        // button.
        player.getBackButton().setVisibility(View.GONE);

        // Each bind replaces the previous listener, so it always refers to this holder's player.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterFullscreen(player);
            }
        });


        /* operation */
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only flips the layout's selected state; nothing else is recorded.
                favoriteLayout.setSelected(!favoriteLayout.isSelected());
            }
        });


        /* 视频演出详情 */
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen from the activity alone; no item data is passed to it.
                FunVoiceActingVideoDetailActivity.start(activity);
            }
        });

    }

    private void enterFullscreen(StandardGSYVideoPlayer playerFullscreen) {
        // Uses the activity given by the adapter, with both flags set to true.
        playerFullscreen.startWindowFullscreen(activity, true, true);
    }


}
