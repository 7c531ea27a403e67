// Stand-in for the standard player view of GSYVideoPlayer (com.shuyu:gsyvideoplayer, which no registry
// here serves). A video renderer is not rebuilt: this is a plain view with the cover picture, a title,
// a back and a fullscreen button, that keeps what the app sets (url, title, list tag and position,
// callback). Starting it marks it as the manager's playing item and reports it prepared; fullscreen
// opens a copy of it in a full-screen dialog and reports entering and leaving.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    protected String url;
    protected String title;
    protected boolean cacheWithPlay;
    protected Map<String, String> mapHeadData;
    protected String playTag = "";
    protected int playPosition = -1;
    protected GSYSampleCallBack videoAllCallBack;
    protected boolean touchWidget = true;
    protected boolean rotateViewAuto;
    protected boolean lockLand;
    protected boolean showFullAnimation;
    protected boolean needLockFull;
    protected boolean playing;
    private StandardGSYVideoPlayer fullscreenPlayer;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        titleTextView = new TextView(context);
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title, Map<String, String> mapHeadData) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        this.mapHeadData = mapHeadData;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The player on screen: the fullscreen copy while it is open, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullscreenPlayer != null ? fullscreenPlayer : this;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setPlayTag(playTag);
        manager.setPlayPosition(playPosition);
        manager.play(this);
        playing = true;
        if (videoAllCallBack != null) {
            videoAllCallBack.A1(url, title, this);
        }
    }

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullscreenPlayer != null) {
            return fullscreenPlayer;
        }
        final StandardGSYVideoPlayer copy = new StandardGSYVideoPlayer(context);
        copy.setUp(url, cacheWithPlay, title, mapHeadData);
        copy.playTag = playTag;
        copy.playPosition = playPosition;
        copy.playing = playing;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(copy);
        copy.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                fullscreenPlayer = null;
                if (videoAllCallBack != null) {
                    videoAllCallBack.r0(url, title, StandardGSYVideoPlayer.this);
                }
            }
        });
        fullscreenPlayer = copy;
        dialog.show();
        if (videoAllCallBack != null) {
            videoAllCallBack.H1(url, title, copy);
        }
        return copy;
    }
}
