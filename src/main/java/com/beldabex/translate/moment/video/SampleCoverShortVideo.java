package com.beldabex.translate.moment.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of the full-page short video: a standard player showing the cover picture set as its
 * thumbnail.
 */
public class SampleCoverShortVideo extends StandardGSYVideoPlayer {

    public SampleCoverShortVideo(Context context) {
        super(context);
    }

    public SampleCoverShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
