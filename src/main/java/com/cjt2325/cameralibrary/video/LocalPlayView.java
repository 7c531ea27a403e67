/*
 * A stretchable local video player that a vertical drag resizes. initUrl or changeUrl reads the
 * file's size, rotation, duration and first frame with parseMedia, which sets the minimum, maximum
 * and aspect ratio that every later resize uses. scaleVideoViews sets the starting size. onTouch
 * then feeds drag moves to scaleVideoView and treats short, small touches as taps that toggle the
 * control panel. Two posted runnables share the view's message queue: mHideControlRun hides the
 * panel after mHideControlDelay, and mProgressRun updates the seek bar once per second while the
 * panel is visible and playing.
 */
package com.cjt2325.cameralibrary.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.ScreenUtils;

import jp.wasabeef.glide.transformations.internal.FastBlur;

import java.util.Formatter;
import java.util.Locale;

/**
 * 可以滑动拉伸视频的播放器
 */
public class LocalPlayView extends RelativeLayout implements View.OnTouchListener {
    public static final String TAG = "LocalPlay";

    /**
     * The control panel is inflated with no parent in init and only added as a child in initUrl or
     * changeUrl, so it stays detached until one of those runs.
     */
    private View playerControl;
    private AppCompatImageView aiv_cover;
    private VideoView vv_player;
    private RelativeLayout rl_root;
    private AppCompatSeekBar asb_seek;
    private AppCompatTextView atv_seek, atv_time;
    private AppCompatImageView aiv_play_pause;
    private String mPath;
    private Bitmap mFrameBitmap;

    /**
     * Read from the bgBlur attribute; when true, the first frame is blurred and used as this
     * view's background.
     */
    private boolean mBgBlur = true;//默认背景需要模糊
    /**
     * Read from the canScroll attribute; it turns on drag resizing and makes the original video
     * size the minimum.
     */
    private boolean mCanScroll = true; //默认可拉伸
    private String mDuration;
    private float mDownX;
    private float mDownY;
    private long mDownTime;
    private int mScreenW;
    private int mScreenH;
    /**
     * Video width and height after rotation is applied, so a clip tagged 90 degrees has its
     * metadata width and height swapped here.
     */
    private int mVW;
    private int mVH;
    /**
     * Width divided by height of the rotated video, used to derive one side from the other; for
     * example 1920x1080 gives about 1.778.
     */
    private float mScale = 1;
    private int mMinWidth, mMinHeight, mMaxWidth, mMaxHeight;
    private boolean mIsPause = false;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private boolean mDragging;
    /**
     * Milliseconds the control panel stays visible after it is shown or playback resumes.
     */
    private long mHideControlDelay = 3000;

    private Runnable mHideControlRun = new Runnable() {
        @Override
        public void run() {
            playerControl.setVisibility(GONE);
            // Progress ticks stop with the panel, because mProgressRun only reposts itself while
            // the panel is visible.
            removeCallbacks(mProgressRun);
        }
    };

    private Runnable mProgressRun = new Runnable() {
        @Override
        public void run() {
            int position = vv_player.getCurrentPosition();
            int duration = vv_player.getDuration();
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                asb_seek.setProgress((int) pos);
            }
            atv_seek.setText(stringForTime(position));
            if (!mDragging && playerControl.getVisibility() == VISIBLE && !mIsPause) {
                // Re-run progress after a while.
                int delayMillis = 1000 - (position % 1000);
                postDelayed(mProgressRun, delayMillis);
            }
        }
    };
    /**
     * Drag direction for the current gesture: 0 not yet known, 1 shrinking, 2 enlarging; ACTION_UP
     * resets it to 0.
     */
    private int mSliding = 0;
    private float mDownClickY;
    /**
     * Video height at the point where the current drag or direction change began; each move adds
     * to it.
     */
    private int mBaseHeight;
    /**
     * Each pixel of vertical finger travel changes the height by this many pixels.
     */
    private int mRate = 4;
    private float mLastOffset;
    private int mParentViewWidth, mParentViewHeight;
    /**
     * Set by setPlayContainer; when true, scaleVideoViews sizes to the maximum instead of clamping
     * between minimum and maximum.
     */
    private boolean mIsWarpMax = false;

    public LocalPlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LocalPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LocalPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * True while either side is still below its maximum, so growth stops only when both have
     * reached it.
     */
    private boolean canLarge(float w, float h) {
        //可以继续放大
        return w < mMaxWidth || h < mMaxHeight;
    }

    /**
     * True while either side is still above its minimum.
     */
    private boolean canSmall(float w, float h) {
        //可以继续缩小
        return w > mMinWidth || h > mMinHeight;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.view_local_player, this);
        // Styled attributes are read before any child is looked up, and the TypedArray is recycled
        // once both flags are copied.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LocalPlayView, defStyle, 0);

        mCanScroll = a.getBoolean(R.styleable.LocalPlayView_canScroll, true);
        mBgBlur = a.getBoolean(R.styleable.LocalPlayView_bgBlur, true);
        a.recycle();

        rl_root = findViewById(R.id.rl_root);
        vv_player = findViewById(R.id.vv_player);
        aiv_cover = findViewById(R.id.aiv_cover);
        playerControl = inflate(getContext(), R.layout.view_local_player_control, null);
        atv_seek = playerControl.findViewById(R.id.atv_seek);
        asb_seek = playerControl.findViewById(R.id.asb_seek);
        atv_time = playerControl.findViewById(R.id.atv_time);
        aiv_play_pause = playerControl.findViewById(R.id.aiv_play_pause);

        mScreenW = ScreenUtils.getScreenWidth(getContext());
        mScreenH = ScreenUtils.getScreenHeight(getContext());
        //区分事件
        vv_player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                maybeShowControl();
            }
        });

        //滑动功能，默认开启
        if (mCanScroll) {
            // In scroll mode this view starts at full screen width and 480 px high, and both this
            // view and the panel forward touches to onTouch.
            LayoutParams layoutParams = new LayoutParams(mScreenW, 480);
            setLayoutParams(layoutParams);
            setOnTouchListener(this);
            playerControl.setOnTouchListener(this);
        }
    }

    /**
     * Must run before stringForTime is called, because it creates the shared formatter that
     * stringForTime writes into; duration is the millisecond string from parseMedia and must parse
     * as an integer.
     */
    private void initPlayControl(String duration) {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        atv_seek.setText("00:00");
        atv_time.setText(stringForTime(Integer.parseInt(duration)));

        asb_seek.setMax(1000);
        asb_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }

                // Maps the per-mille progress back to milliseconds; progress 250 of a 120000 ms
                // clip seeks to 30000.
                long duration = vv_player.getDuration();
                long newposition = (duration * progress) / 1000L;
                vv_player.seekTo((int) newposition);

                atv_seek.setText(stringForTime((int) newposition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                post(mProgressRun);
                // While dragging, mProgressRun will not repost itself and the hide timer is
                // cancelled, so the panel stays up under the user's finger.
                mDragging = true;
                removeCallbacks(mProgressRun);
                removeCallbacks(mHideControlRun);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (vv_player == null) return;
                int position = vv_player.getCurrentPosition();
                int duration = vv_player.getDuration();
                if (asb_seek != null && duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    asb_seek.setProgress((int) pos);
                }
                // After the drag the panel hides again after the usual delay and progress ticks
                // resume.
                postDelayed(mHideControlRun, mHideControlDelay);
                post(mProgressRun);
            }
        });

        vv_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(TAG, "视频播放 onCompletion: " + mp.getDuration());
                // Marking completion as a pause makes the next play click call start() rather than
                // reload the URI.
                mIsPause = true;
                playerControl.setVisibility(VISIBLE);
                aiv_play_pause.animate().withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_160x160_home);
                    }
                }).rotation(0).setDuration(1).start();
                post(mProgressRun);
            }
        });
        vv_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                Log.d(TAG, "视频播放 onPrepared: " + player.getDuration() + "," + vv_player.isPlaying());
                // The cover frame stays over the player until the media is prepared.
                aiv_cover.setVisibility(GONE);
                postDelayed(mHideControlRun, mHideControlDelay); //加载过后,隐藏控制面板
                post(mProgressRun);
            }
        });
        aiv_play_pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button turns to 0 degrees for paused and 180 for playing, and its icon
                // changes at the end of the 300 ms turn.
                if (vv_player.isPlaying()) {
                    aiv_play_pause.animate().withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_160x160_home);
                        }
                    }).rotation(0).setDuration(300).start();
                    vv_player.pause();
                    mIsPause = true;
                    removeCallbacks(mHideControlRun);
                    removeCallbacks(mProgressRun);
                } else {
                    aiv_play_pause.animate().withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_stop_160x160_home);
                        }
                    }).rotation(180).setDuration(300).start();
                    // mIsPause separates resuming a paused clip from the first play; the first
                    // play loads mPath into the player before starting.
                    if (mIsPause) {
                        vv_player.start();
                        mIsPause = false;
                        postDelayed(mHideControlRun, mHideControlDelay); //稍后隐藏控制面板
                        post(mProgressRun);
                    } else {
                        vv_player.setVideoURI(Uri.parse(mPath));
                        vv_player.start();
                    }
                }
            }
        });
    }

    /**
     * 点击控制显隐
     */
    private void maybeShowControl() {
        // Toggles the panel: showing it restarts the hide timer and progress ticks, while a tap on
        // a visible panel hides it at once.
        if (playerControl.getVisibility() != VISIBLE) {
            playerControl.setVisibility(VISIBLE);
            removeCallbacks(mHideControlRun);
            postDelayed(mHideControlRun, mHideControlDelay);
            post(mProgressRun);
        } else {
            post(mHideControlRun);
        }
    }

    /**
     * Meant to be called once with a readable media path; setPlayContainer must come first if it
     * is to affect sizing.
     */
    public void initUrl(String path) {
        this.mPath = path;
        parseMedia();
        // false here means the start height comes from measuring this view rather than from the
        // computed minimum or maximum.
        scaleVideoViews(false);
        addView(playerControl);
        initPlayControl(mDuration);
        if (mFrameBitmap != null && !mFrameBitmap.isRecycled()) {
            aiv_cover.setImageBitmap(mFrameBitmap);
            if (mBgBlur) {
                //背景虚化
                Bitmap map = Bitmap.createBitmap(mFrameBitmap);
                // The copy of the first frame is blurred with radius 50 and drawn behind the
                // letterboxed video.
                setBackground(new BitmapDrawable(getResources(), FastBlur.blur(map, 50, true)));
            }
        }
    }

    /**
     * Switches to another file: stops playback and timers, then builds a fresh control panel so
     * the old one's listeners and state are dropped.
     */
    public void changeUrl(String path) {
        this.mPath = path;
        mIsPause = false;
        aiv_cover.setVisibility(VISIBLE);
        if (vv_player.isPlaying()) {
            vv_player.pause();
            removeCallbacks(mProgressRun);
            removeCallbacks(mHideControlRun);
        }
        if (playerControl != null) {
            removeView(playerControl);
            playerControl = null;
        }
        // The new panel gets new listeners from initPlayControl below; the touch listener is
        // reattached at the end because init only set it on the first panel.
        playerControl = inflate(getContext(), R.layout.view_local_player_control, null);
        atv_seek = playerControl.findViewById(R.id.atv_seek);
        asb_seek = playerControl.findViewById(R.id.asb_seek);
        atv_time = playerControl.findViewById(R.id.atv_time);
        aiv_play_pause = playerControl.findViewById(R.id.aiv_play_pause);
        parseMedia();
        // true means this view's own height is reset to the minimum, or the maximum in wrap-max
        // mode, before the video is sized.
        scaleVideoViews(true);
        addView(playerControl);
        initPlayControl(mDuration);
        if (mFrameBitmap != null && !mFrameBitmap.isRecycled()) {
            aiv_cover.setImageBitmap(mFrameBitmap);
            if (mBgBlur) {
                //背景虚化
                Bitmap map = Bitmap.createBitmap(mFrameBitmap);
                setBackground(new BitmapDrawable(getResources(), FastBlur.blur(map, 50, true)));
            }
        }
        if (mCanScroll) {
            playerControl.setOnTouchListener(this);
        }
    }

    //解析媒体文件
    private void parseMedia() {
        // Reads size, duration, rotation and a frame from mPath; each of the numeric values must
        // parse as an integer, and the retriever is released even if reading throws.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            mediaMetadataRetriever.setDataSource(mPath);
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            mDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            mFrameBitmap = mediaMetadataRetriever.getFrameAtTime();

            // Only a 90 degree rotation swaps width and height; any other value keeps them as
            // stored.
            if (Integer.parseInt(rotation) == 90) {
                mVW = Integer.parseInt(height);
                mVH = Integer.parseInt(width);
            } else {
                mVW = Integer.parseInt(width);
                mVH = Integer.parseInt(height);
            }
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Log.w(TAG, "parseMedia release", e);
            }
        }


        mScale = 1.0f * mVW / mVH;
        if (mCanScroll) {
            //可拉伸模式下最小尺寸为视频原始尺寸
            mMinWidth = mVW;
            mMinHeight = mVH;
        } else {
            //设置为容器内能放下的最大 & 居中
            if (mVW <= mParentViewWidth && mVH <= mParentViewHeight) {
                //一般不见
                mMinWidth = mVW;
                mMinHeight = mVH;
            } else if (mVW > mParentViewWidth) {
                //宽度超出，根据宽度居中,限制容器宽度
                mMinWidth = mParentViewWidth;
                mMinHeight = (int) (mMinWidth / mScale);
            } else {
                //只能是高度超出，根据高度居中,限制容器高度
                mMinHeight = mParentViewHeight;
                mMinWidth = (int) (mMinHeight * mScale);
            }

            // Sizes are rounded up to even numbers here and in the other sizing code.
            if (mMinWidth % 2 != 0) mMinWidth = mMinWidth + 1;
            if (mMinHeight % 2 != 0) mMinHeight = mMinHeight + 1;
        }

        //最大且居中
        int tmpW = 0, tmpH = 0;
        // Maximum size: landscape fills the screen width. For a 1920x1080 clip on a 1080 px wide
        // screen, the height is 1080 / 1.778 = 607, rounded up to 608.
        if (mVW > mVH) {
            //横屏以宽度为准
            tmpW = mScreenW;
            tmpH = (int) (tmpW / mScale);
            tmpH = tmpH % 2 != 0 ? tmpH + 1 : tmpH;
            mMaxWidth = tmpW;
            mMaxHeight = tmpH;
        } else {
            //竖屏不足的以高度为准，超出需要缩小
            tmpH = mScreenH;
            // Portrait first tries the full screen height; if the width this gives is too wide,
            // the width is pinned to the screen and the height follows the ratio.
            tmpW = (int) (mScale * mScreenH);
            if (tmpW > mScreenW) {
                mMaxWidth = mScreenW;
                //滑动有上限，宽度固定，高度不能超出【宽度充满屏幕，同比例放大】
                mMaxHeight = (int) (mVH * (mScreenW * 1.0f / mVW));
            } else {
                tmpW = tmpW % 2 != 0 ? tmpW + 1 : tmpW;
                mMaxWidth = tmpW;
                mMaxHeight = tmpH;
            }
        }
        Log.i(TAG, "init 原始: " + mVW + "/" + mVH + ",scale: " + mScale
                + ",,最大： " + mMaxWidth + "/" + mMaxHeight
                + ",,最小: " + mMinWidth + "/" + mMinHeight);
    }


    /**
     * 滑动到指定高度,最高宽高居中，滑动到指定时设置全屏模式，即宽度充满全屏
     */
    private void scaleVideoView(MotionEvent event) {
        // offset is the current y divided by the y where this direction began: above 1 means the
        // finger moved down, below 1 means it moved up.
        float downY = event.getY();
        float offset = downY / mDownY;//缩放率
        if (mSliding == 1) {
            //缩小方向滑动
            if (mLastOffset < offset) {
                // When the finger reverses, the drag restarts from the current point and the
                // current height, so the size does not jump.
                mDownY = downY;
                mBaseHeight = vv_player.getHeight();
                mSliding = 2;//切换为放大方向
                offset = downY / mDownY;
            } else {
                offset = downY / mDownY;
            }
        } else if (mSliding == 2) {
            //放大方向滑动
            if (mLastOffset > offset) {
                mDownY = downY;
                mSliding = 1;//切换为缩小方向
                mBaseHeight = vv_player.getHeight();
                offset = downY / mDownY;
            } else {
                offset = downY / mDownY;
            }
        } else {
            // The first move of a gesture picks the direction: moving down enlarges and moving up
            // shrinks.
            mSliding = offset > 1 ? 2 : 1;
        }

        // Height is the start height plus the finger travel times mRate; from 480 px, a 30 px drag
        // down gives 600.
        float height = (int) (downY - mDownY) * mRate + mBaseHeight;

        height = height % 2 != 0 ? height + 1 : height;

        float width;
        //计算新尺寸
        if (height > mMaxHeight) {
            //高度最大居中
            height = mMaxHeight;
            width = mMaxWidth;
        } else {
            width = height * mScale;
        }

        mLastOffset = offset;
        //判断越界
        if (mSliding == 2) {
            if (!canLarge(width, height)) {
                width = mMaxWidth;
                height = mMaxHeight;
            }
        } else if (!canSmall(width, height)) {
            width = mMinWidth;
            height = mMinHeight;
        }

        // No layout pass is requested when the size has not changed.
        if (width == vv_player.getWidth() && height == vv_player.getHeight()) return;

        //重新设置容器+video尺寸
        if (getLayoutParams() != null) {
            // The outer view keeps full screen width and takes the new height, while the video
            // frame is centered inside it.
            getLayoutParams().width = mScreenW;
            getLayoutParams().height = (int) height;
            setLayoutParams(getLayoutParams());
        }

        LayoutParams videoParams = (LayoutParams) rl_root.getLayoutParams();
        videoParams.width = (int) width;
        videoParams.height = (int) height;
        videoParams.addRule(CENTER_IN_PARENT);
        rl_root.setLayoutParams(videoParams);

        // The cover is resized to match the video frame; it gets no setLayoutParams call of its
        // own.
        LayoutParams coverParams = (LayoutParams) aiv_cover.getLayoutParams();
        coverParams.width = videoParams.width;
        coverParams.height = videoParams.height;
        coverParams.addRule(CENTER_IN_PARENT);

        LayoutParams controlParams = (LayoutParams) playerControl.getLayoutParams();
        controlParams.width = mScreenW;
        // The control panel spans the full width and matches the video height.
        controlParams.height = videoParams.height;
        playerControl.setLayoutParams(controlParams);
    }

    /**
     * @param initView true 时按最大或最小高度重新设置自身布局，否则按测量高度计算
     */
    private void scaleVideoViews(boolean initView) {
        int height = 0;
        if (initView) {
            if (mIsWarpMax) {
                //包裹最大则根据最大来
                height = mMaxHeight;
            } else {
                //包裹最小则根据最小来
                height = mMinHeight;
            }
            LayoutParams layoutParams = new LayoutParams(mScreenW, height);
            layoutParams.addRule(CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
        } else {
            // Zero specs are UNSPECIFIED in both directions, so the height is the content's
            // natural height.
            measure(0, 0);
            height = getMeasuredHeight();
        }

        //重新设置容器尺寸
        int tmpW, tmpH;
        if (!mIsWarpMax) {
            //包裹最小
            if (height <= mMinHeight) {
                //缩放最小状态
                tmpW = mMinWidth;
                tmpH = mMinHeight;//小于最小但是全屏宽显示
            } else if (height < mMaxHeight) {
                tmpW = (int) (height * mScale);
                tmpH = height;//等比缩放
            } else {
                tmpW = mMaxWidth;
                tmpH = mMaxHeight;//超出最大则全屏
            }
        } else {
            //默认最大
            tmpW = (int) (height * mScale);
            tmpH = height;//默认最大状态
        }

        if (tmpW % 2 != 0) tmpW++;
        if (tmpH % 2 != 0) tmpH++;
        Log.i(TAG, "scaleVideoViews: " + tmpW + "/" + tmpH);

        //rl_root刷新尺寸，四周留白
        LayoutParams videoParams = (LayoutParams) rl_root.getLayoutParams();
        videoParams.width = tmpW;
        videoParams.height = tmpH;
        videoParams.addRule(CENTER_IN_PARENT);
        rl_root.setLayoutParams(videoParams);

        //cover刷新尺寸
        aiv_cover.setLayoutParams(new LayoutParams(tmpW, tmpH));

        //控制面板全宽
        playerControl.setLayoutParams(new LayoutParams(mScreenW, tmpH));
    }

    private String stringForTime(int timeMs) {
        // Rounds to whole seconds: 3725400 ms gives 3725 s and "1:02:05", while 65400 ms gives
        // "01:05".
        int totalSeconds = (int) Math.round(timeMs * 1.0 / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The shared builder is cleared first, because Formatter appends to it.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Multi-finger events are passed on unhandled, while every single-finger event is
        // consumed.
        if (event.getPointerCount() != 1) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mSliding = 0;//恢复滑动状态
                // A tap is a touch that ends within 50 px of where it began on both axes and
                // within 1500 ms. mDownClickY is used here because sliding can move mDownY.
                if (Math.abs(mDownX - event.getX()) < 50
                        && Math.abs(mDownClickY - event.getY()) < 50
                        && System.currentTimeMillis() - mDownTime < 1500) {
                    Log.i(TAG, "onTouch 触发点击事件: ");
                    maybeShowControl();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = mDownClickY = event.getY();
                // A new gesture grows or shrinks from the video's current height.
                mBaseHeight = vv_player.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                scaleVideoView(event);
                break;
        }
        return true;
    }

    /**
     * Does nothing if the player is not playing; otherwise the icon is set at once, with no end
     * action.
     */
    public void pauseVideo() {
        if (vv_player.isPlaying()) {
            vv_player.pause();
            aiv_play_pause.animate().rotation(0).start();
            aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_160x160_home);
            mIsPause = true;
            removeCallbacks(mHideControlRun);
            removeCallbacks(mProgressRun);
        }
    }

    public void destroyVideo() {
        if (vv_player != null) {
            // Callbacks are removed before stopping so that neither runnable runs against the
            // player after it is stopped and removed.
            removeCallbacks(mHideControlRun);
            removeCallbacks(mProgressRun);
            vv_player.stopPlayback();
        }
        if (vv_player != null) {
            removeView(vv_player);
            vv_player = null;
        }
    }

    /**
     * 设置外层范围，并切换为包裹最大模式
     */
    public void setPlayContainer(int width, int height) {
        mParentViewWidth = width;
        mParentViewHeight = height;
        mIsWarpMax = true;
    }
}
