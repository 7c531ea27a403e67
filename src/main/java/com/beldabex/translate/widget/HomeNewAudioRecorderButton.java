/*
 * Provides a record button that records nothing itself: it reports start and finish to a
 * RecorderButtonListener and stops or cancels the shared SpeechRecognizerUtil instance.
 * ACTION_DOWN posts a message whose handler calls onRecordStarted. ACTION_UP then finishes the
 * take, cancels it (finger dragged out of bounds, or recording cleared by cancelRecording during
 * the press), or switches into tap mode on a first release within a second, where a later release
 * finishes. Every event is consumed, and setDisableRecord makes the button ignore touches. onDraw
 * centres the text together with a left compound drawable, and a styled boolean attribute picks
 * which pair of backgrounds setState uses.
 */
package com.beldabex.translate.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.beldabex.translate.R;
import com.beldabex.translate.home.RecorderButtonListener;
import com.beldabex.translate.home.SpeechRecognizerUtil;

@SuppressLint("AppCompatCustomView")
public class HomeNewAudioRecorderButton extends Button {

    private final static int MSG_AUDIO_prepared = 0X110;
    private final static int MSG_AUDIO_DismissDialog = 0X112;
    /**
     * Allowed distance above the top edge before a move counts as cancel; isOutOfBounds adds 50
     * pixels below the bottom.
     */
    private static final int DISTANCE_Y_CANCEL = -50;
    /**
     * When true, onTouchEvent consumes every event without changing any state.
     */
    private boolean disableRecord;

    private final static int STATE_NORMAL = 1;// 默认状态
    private final static int STATE_RECORDING = 2;// 录音中
    private final static int STATE_WANT_TO_CANCEL = 3;// 取消（手指会左右滑动）

    private int state = 1;// 默认是STATE_NORMAL状态
    /**
     * True from ACTION_DOWN until reset(); a release that finds it false takes the cancel path.
     */
    private volatile boolean recording = false;// 已经开始录音

    public static String TAG = "AudioRecorder";

    //是否单击录音
    private boolean tapped = false;
    /**
     * Set by the first quick release, which keeps recording going; once set, the next release that
     * gets through finishes the take.
     */
    private boolean clickHandled = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_AUDIO_prepared:

                    if (homeListener != null) {
                        Log.e(TAG, "MSG_AUDIO_prepared  " + "是否是单击录音" + clickHandled);
                        // The listener hears of the start from the handler, after the current
                        // touch event has returned.
                        homeListener.onRecordStarted(HomeNewAudioRecorderButton.this, clickHandled);
                    }

                    recording = true;

                    break;

            }
        }
    };

    /**
     * Read from the styled attribute, default true; setState chooses between two drawable pairs by
     * it.
     */
    private boolean clickEnabled;

    /**
     * Set only on the first down after reset, so in tap mode later releases are timed from the
     * first press.
     */
    private long touchDownTime = 0;

    private RecorderButtonListener homeListener;

    public HomeNewAudioRecorderButton(Context context) {
        this(context, null);
    }

    public HomeNewAudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewAudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void setState(int state) {

        if (this.state == state) {
            return;
        }

        this.state = state;

        switch (state) {

            case STATE_NORMAL:

                setBackgroundResource((clickEnabled) ? 2131230844 : 2131230845);

                break;
            case STATE_RECORDING:
                setBackgroundResource((clickEnabled) ? 2131230846 : 2131230847);
                break;
            case STATE_WANT_TO_CANCEL:

                // Recording and cancel share one background within each mode.
                setBackgroundResource((clickEnabled) ? 2131230846 : 2131230847);

                break;
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Stays true when the attribute is absent from both the layout and the theme.
        clickEnabled = true;
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HomeNewAudioRecorderButton,
                defStyleAttr, 0);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                // Matches styleable index 0, which is read into clickEnabled.
                case 0:
                    clickEnabled = ta.getBoolean(attr, true);
                    break;
            }
        }
        // The TypedArray is recycled once all attributes are read.
        ta.recycle();
    }

    /**
     * 重置状态
     */
    private void reset() {
        recording = false;
        setState(STATE_NORMAL);
        touchDownTime = 0;
        clickHandled = false;
        tapped = false;
    }

    /**
     * 是否离开Button范围内
     */
    private boolean isOutOfBounds(int x, int y) {
        int top = HomeNewAudioRecorderButton.DISTANCE_Y_CANCEL;
        int bottom = getHeight() + 50;
        // Example: for an 80 px tall button, y = -51 is out, y = 120 is in and y = 131 is out
        // (below 130); x must lie within 0..width.
        return x < 0 || x > getWidth() || y < top || y > bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Repeated on every event so a scrolling parent cannot take over while the finger slides.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public boolean isRecording() {
        return this.recording;
    }

    public void cancelRecording() {
        // Leaves recording false and touchDownTime 0, so if the finger is still down its release
        // sees a huge elapsed time and takes the cancel branch.
        SpeechRecognizerUtil.getInstance().stopDialog();
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] edge = getCompoundDrawables();
        int saveCount = -1;
        // Index 0 of getCompoundDrawables is the left drawable; without one, drawing is left
        // untouched.
        if (edge[0] != null) {
            float textWidth = getPaint().measureText(getText().toString().trim());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = edge[0].getIntrinsicWidth();
            int bodyWidth = (int) textWidth + drawableWidth + drawablePadding;
            saveCount = canvas.save();
            // Example: width 300, text 100 px, drawable 24, padding 8 gives a body of 132 and a
            // shift of 84 px, centring the group.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
        if (saveCount != -1) {
            // Restores the saved state so the translation does not leak into later drawing on this
            // canvas.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (disableRecord) {
            return true;
        }

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {

            // DOWN never consults isOutOfBounds; only MOVE switches between recording and cancel.
            case MotionEvent.ACTION_DOWN:
                if (touchDownTime == 0) {
                    touchDownTime = System.currentTimeMillis();
                }
                recording = true;
                setState(STATE_RECORDING);
                // A second tap in tap mode does not announce the start again.
                if (!tapped) {
                    handler.sendEmptyMessage(MSG_AUDIO_prepared);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (recording) {
                    if (isOutOfBounds(x, y)) {
                        setState(STATE_WANT_TO_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                // Trace: down 0 ms, up 400 ms sets tapped, then clickHandled, recording stays on;
                // down 700, up 900 is under a second from the first down, so it is ignored; down
                // 3000, up 3200 finishes with onRecordFinished(false).
                if (System.currentTimeMillis() - touchDownTime < 1000) {
                    Log.e("up:", "CurState=" + state);
                    if (tapped) {
                        return true;
                    }
                    tapped = true;
                }

                // With a long hold (down 0, up 2000) tapped stays false and recording is true, so
                // this branch is skipped and the RECORDING branch finishes.
                if (!recording && !tapped) {

                    SpeechRecognizerUtil.getInstance().cancel();
                    if (homeListener != null) {
                        homeListener.onRecordFinished(HomeNewAudioRecorderButton.this, true);
                    }
                    handler.sendEmptyMessageDelayed(MSG_AUDIO_DismissDialog, 1000);

                    reset();
                } else if (state == STATE_RECORDING) {
                    if (tapped && !clickHandled) {
                        Log.e(TAG, "单击且还没开始录制");
                        clickHandled = true;
                    } else {
                        Log.e(TAG, "录制完成");
                        SpeechRecognizerUtil.getInstance().stopDialog();
                        if (homeListener != null) {
                            homeListener.onRecordFinished(HomeNewAudioRecorderButton.this, false);
                        }
                        reset();
                    }
                } else if (state == STATE_WANT_TO_CANCEL) {

                    Log.e(TAG, "录制取消");
                    SpeechRecognizerUtil.getInstance().cancel();
                    if (homeListener != null) {
                        homeListener.onRecordFinished(HomeNewAudioRecorderButton.this, true);
                    }
                    reset();
                }

                break;

            default:
                break;
        }
        // Returning true without calling super means Button's own click and press handling never
        // runs for this view.
        return true;
    }

    public void setDisableRecord(boolean disableRecord) {
        this.disableRecord = disableRecord;
    }

    public void setOnHomeAudioRecorderButtonListener(RecorderButtonListener listener) {
        this.homeListener = listener;
    }
}
