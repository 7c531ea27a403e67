package com.beldabex.translate.moment.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of the feed's video card: a standard player showing the cover picture set as its
 * thumbnail.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
