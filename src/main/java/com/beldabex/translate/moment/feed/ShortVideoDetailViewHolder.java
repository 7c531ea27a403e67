/*
 * Binds one short video row: a GSY video player with a cover thumbnail, a description, a position
 * counter and a first-run guide overlay. The constructor looks up the views once and creates a
 * cover ImageView and an option builder that live as long as the holder. On each bind, bindData
 * refills them from the item at the given position and applies the options with build(player). The
 * guide overlay and the page counter take turns: while one is visible the other is gone.
 */
package com.beldabex.translate.moment.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldabex.frame_ui.bean.discover.MomentShortVideoInfo;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.video.SampleCoverShortVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoDetailViewHolder extends BaseVideoViewHolder {

    /* context */
    protected Context context = null;

    /* views */
    SampleCoverShortVideo player = null;
    TextView pageIndexText = null;
    TextView descriptionText = null;

    View guideMask = null;
    TextView guideCounterText = null;
    RelativeLayout guideLayerTop = null;
    RelativeLayout guideLayerBottom= null;

    ImageView coverImage = null;

    /**
     * There is one builder per holder, reused on every bind. Each bindData sets the URL, title,
     * position and callback again, so a recycled holder does not keep the previous item's values.
     */
    GSYVideoOptionBuilder playerOptions = null;

    public ShortVideoDetailViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;


        /* init player */
        player = itemView.findViewById(R.id.video_player);
        pageIndexText = itemView.findViewById(R.id.tv_page_index);

        TextView starCountText = itemView.findViewById(R.id.tv_star_count);

        TextView MsgCountText = itemView.findViewById(R.id.tv_msg_count);

        TextView workCountText = itemView.findViewById(R.id.tv_work_count);
        descriptionText = itemView.findViewById(R.id.tv_prod_desc);

        RelativeLayout addFavoriteLayout = itemView.findViewById(R.id.layout_add_favorite);
        RelativeLayout addFollowLayout = itemView.findViewById(R.id.layout_add_follow);

        guideMask = itemView.findViewById(R.id.guide_mask);
        guideCounterText = itemView.findViewById(R.id.tv_guide_counter);
        guideLayerTop = itemView.findViewById(R.id.guide_top);
        guideLayerBottom = itemView.findViewById(R.id.guide_bottom);


        // This view is created in code and never added to the layout. It is handed to the player
        // as its thumbnail, and Glide loads each item's cover into it.
        coverImage = new ImageView(context);
        playerOptions = new GSYVideoOptionBuilder();

    }

    public SampleCoverShortVideo getPlayer() {
        return player;
    }

    /**
     * It takes the whole list rather than one item because the counters need its size. The
     * position must lie inside the list, or get throws.
     */
    public void bindData(int position, List<MomentShortVideoInfo> videoList) {

        // Counter example: position 2 in a list of 5 shows 3/5 in both pageIndexText and
        // guideCounterText.
        MomentShortVideoInfo video = videoList.get(position);

        String url = video.getVideoUrl();
        String title = video.getTextContent();

        /* load cover */
        Glide.with(context).load(video.getVideoCover()).into(coverImage);

        /* description */
        descriptionText.setText(title);

        /* page index */
        pageIndexText.setText(String.format("%s/%s", position + 1, videoList.size()));

        /* guide view */
        guideCounterText.setText(String.format("%s/%s", position + 1, videoList.size()));

        boolean guideDismissed = SessionLocator.getInstance().getAuthSession().isShortVideoGuideShown();
        // The guide shows only on the first row and only while isShortVideoGuideShown returns
        // false. Every other bind hides it and shows the page counter, so a recycled holder does
        // not carry the overlay over from row 0.
        if (position == 0 && !guideDismissed) {
            guideMask.setVisibility(View.VISIBLE);
            guideCounterText.setVisibility(View.VISIBLE);
            guideLayerTop.setVisibility(View.VISIBLE);
            guideLayerBottom.setVisibility(View.VISIBLE);

            pageIndexText.setVisibility(View.GONE);

        } else {
            guideMask.setVisibility(View.GONE);
            guideCounterText.setVisibility(View.GONE);
            guideLayerTop.setVisibility(View.GONE);
            guideLayerBottom.setVisibility(View.GONE);

            pageIndexText.setVisibility(View.VISIBLE);
        }


        /* Video options */
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");

        // The play tag differs from the one VideoItemViewHolder uses. Together with
        // setPlayPosition, it gives each row of this list its own tag and position pair.
        playerOptions.setIsTouchWiget(false)
                .setThumbImageView(coverImage)
                .setUrl(url)
                .setVideoTitle(title)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("MomentShortVideoDetailItemNormalHolder")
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

                        // The title goes to the player that getCurrentPlayer returns, taken from
                        // the first extra argument cast to String. This throws if there is no
                        // extra argument or it is not a String.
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
        player.getBackButton().setVisibility(View.GONE);

        // Each bind replaces the previous listener with a new one that opens fullscreen for this
        // row's player.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterFullscreen(player);
            }
        });

        /* guide view control */
        guideMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the same view states as the non-guide branch of bindData.
                guideMask.setVisibility(View.GONE);
                guideCounterText.setVisibility(View.GONE);
                guideLayerTop.setVisibility(View.GONE);
                guideLayerBottom.setVisibility(View.GONE);

                pageIndexText.setVisibility(View.VISIBLE);

                // Writes false through setShowShortVideoGuide. Whether row 0 shows the overlay
                // again on a later bind depends on what isShortVideoGuideShown reports then.
                SessionLocator.getInstance().getAuthSession().setShowShortVideoGuide(false);
            }
        });

    }

    private void enterFullscreen(StandardGSYVideoPlayer playerFullscreen) {
        playerFullscreen.startWindowFullscreen(context, true, true);
    }

}
