/*
 * Implements a hold-to-record button that drives an AudioRecorder. A touch down asks the recorder,
 * through the handler, to prepare. Its onWellPrepared callback returns as a message that starts a
 * background tick thread, which counts elapsed time and polls the voice level. On release the
 * button does one of three things: it finishes, releasing the recorder and reporting duration and
 * file path to the AudioFinishListener; it cancels, when the finger was dragged out of bounds; or
 * it discards a take whose tick count has not reached one second. A first press shorter than a
 * second is treated as a tap that keeps recording until the next release. The touch handler,
 * handler and tick thread share isRecording, mTime and the click flags, and reset() returns them
 * to idle values.
 */
package com.beldabex.translate.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.translate.home.RecorderButtonListener;
import com.umeng.umzid.R;

@SuppressLint("AppCompatCustomView")
public class HomeAudioRecorderButton extends Button implements AudioRecorder.RecorderListener {

    /**
     * Message codes for mHandler, which processes them on the looper of the thread that
     * constructed the button.
     */
    private final static int MSG_AUDIO_prepared = 0X110;
    private final static int MSG_VOICE_CHANGED = 0X111;
    private final static int MSG_AUDIO_DismissDialog = 0X112;
    private final static int MSG_AUDIO_prepareAudio = 0X113;
    /**
     * How far above the top edge, in pixels, the finger may go before a move counts as cancel;
     * isOutOfBounds allows 50 pixels below the bottom too.
     */
    private static final int DISTANCE_Y_CANCEL = -50;

    private final static int STATE_NORMAL = 1;// 默认状态
    private final static int STATE_RECORDING = 2;// 录音中
    private final static int STATE_WANT_TO_CANCEL = 3;// 取消（手指会左右滑动）

    /**
     * Holds one of the STATE_ constants; setState compares against it so repeated moves inside the
     * same zone do not redo the background.
     */
    private int mCurState = 1;// 默认是STATE_NORMAL状态
    /**
     * Written on the handler thread and read by the tick thread, hence volatile; clearing it ends
     * the tick loop.
     */
    private volatile boolean isRecording = false;// 已经开始录音

    public static String TAG = "AudioRecorder";
    /**
     * Seconds recorded, advanced by 0.1 per tick on the tick thread and read on release; ten ticks
     * reach the one-second threshold used by ACTION_UP.
     */
    private volatile float mTime;

    //是否单击录音
    private boolean isClickRecorder = false;
    /**
     * Set on the first short release so that release is swallowed and recording continues; the
     * next release with it set finishes.
     */
    private boolean isAutoUp = false;
    /**
     * True once a release comes less than 1000 ms after mStartTime; it also stops a later
     * ACTION_DOWN from preparing the recorder again.
     */
    private boolean isClick = false;
    private AudioFinishListener mListener;
    /**
     * Identity of the current ticker; reset() clears it and a newer thread replaces it, so an
     * older loop stops on its next pass.
     */
    private volatile Thread mTickThread;
    // 获取音量大小的线程
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording && mTickThread == Thread.currentThread()) {
                try {
                    Thread.sleep(100);
                    mTime += 0.1;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop re-checks its condition and keeps
                    // ticking while recording.
                    e.printStackTrace();
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_AUDIO_prepared:

                    if (homeListener != null) {
                        Log.e(TAG, "MSG_AUDIO_prepared");
                    }

                    isRecording = true;
                    // reset() sets isClickRecorder to true, so a prepared message arriving after a
                    // reset starts no ticker until the next ACTION_DOWN clears it.
                    if (!isClickRecorder) {
                        mTickThread = new Thread(mGetVoiceLevelRunnable);
                        mTickThread.start();
                    }

                    break;
                case MSG_VOICE_CHANGED:
                    int level = mr.getVoiceLevel(6);
                    updateVolume(level);
                    break;

                case MSG_AUDIO_DismissDialog:
                    dismissDialog();
                    break;

                case MSG_AUDIO_prepareAudio: {
                    Log.e(TAG, "MSG_AUDIO_prepareAudio");
                    // Posted from ACTION_DOWN; the recorder reports completion through
                    // onWellPrepared, which comes back here as MSG_AUDIO_prepared.
                    mr.prepareAudio();
                    break;
                }
            }
        }
    };

    private Dialog mDialog;
    private ImageView mState;
    private TextView mLabel;
    private ImageView mWaveImg;
    private ImageView mDeleteImg;


    private long mStartTime = 0;

    /**
     * Field initializers run after the Button constructor, so getResources() is usable; files go
     * to a voice folder named after the app_name string under /sdcard.
     */
    private AudioRecorder mr = new AudioRecorder(
            "/sdcard/" + getResources().getString(R.string.app_name) + "/voice");

    private RecorderButtonListener homeListener;

    public HomeAudioRecorderButton(Context context) {
        this(context, null);
    }

    public HomeAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registers this button so the recorder's onWellPrepared reaches it.
        mr.setRecorderListener(this);

    }

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        mListener = listener;
    }

    private void setState(int state) {

        if (mCurState == state) {
            return;
        }

        mCurState = state;

        switch (state) {

            case STATE_NORMAL:

                setBackgroundResource(2131623973);

                break;
            case STATE_RECORDING:

                setBackgroundResource(2131623972);

                // The recording hint is shown only once recording is flagged, and
                // showRecordingState itself does nothing unless a dialog is showing.
                if (isRecording) {
                    showRecordingState();
                }
                break;
            case STATE_WANT_TO_CANCEL:

                setBackgroundResource(2131623972);
                showNormalHint();

                break;
        }
    }

    public void updateVolume(int level) {

    }

    /**
     * 重置状态
     */
    private void reset() {
        isRecording = false;
        mTickThread = null;
        setState(STATE_NORMAL);
        mTime = 0;
        mStartTime = 0;
        isClickRecorder = true;
        isAutoUp = false;
        isClick = false;
    }

    /**
     * 是否离开Button范围内
     */
    private boolean isOutOfBounds(int x, int y) {
        // Example: for a 100 px tall button, y = -60 is out (above -50), y = 140 is in, y = 151 is
        // out (below 150); x must stay within 0..width.
        int top = HomeAudioRecorderButton.DISTANCE_Y_CANCEL;
        int bottom = getHeight() + 50;
        return x < 0 || x > getWidth() || y < top || y > bottom;
    }

    @Override
    public void onWellPrepared() {
        Log.e("baidu_voice", "wellPrepared");
        // Forwarded as a message so the flag change and the thread start happen on the handler's
        // looper.
        mHandler.sendEmptyMessage(MSG_AUDIO_prepared);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Repeated on every event so a scrolling parent cannot take over while the finger slides
        // during recording.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public interface AudioFinishListener {
        /**
         * 回调方法，当录音结束后，会被调用
         *
         * @param seconds  录音的时间
         * @param filePath 录音的文件存放位置
         */
        void onFinish(float seconds, String filePath);
    }

    public void dismissDialog() {
        // Clearing mDialog after dismissing turns the show* methods into no-ops until a dialog is
        // assigned again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 正在录音
     */
    public void showRecordingState() {
        if (mDialog != null && mDialog.isShowing()) {

            mState.setVisibility(View.VISIBLE);
            mWaveImg.setVisibility(View.VISIBLE);
            mLabel.setVisibility(View.VISIBLE);
            mDeleteImg.setVisibility(View.VISIBLE);

            mState.setImageResource(2131624158);
            mLabel.setText(getResources().getString(2131820738));


        }
    }

    public void showReleaseHint() {
        if (mDialog != null && mDialog.isShowing()) {

            mState.setVisibility(View.VISIBLE);

            mWaveImg.setVisibility(View.GONE);
            mDeleteImg.setVisibility(View.GONE);

            mState.setImageResource(2131624157);
            mLabel.setText(getResources().getString(2131820731));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Only the first down after a reset sets the time, so in tap mode the finishing
                // release is measured from the first press.
                if (mStartTime == 0) {
                    mStartTime = System.currentTimeMillis();
                }
                isRecording = true;
                isClickRecorder = false;
                setState(STATE_RECORDING);
                // In tap mode the recorder was prepared by the first tap, so the second tap does
                // not prepare it again.
                if (!isClick) {
                    mHandler.sendEmptyMessage(MSG_AUDIO_prepareAudio);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (isRecording) {
                    if (isOutOfBounds(x, y)) {
                        setState(STATE_WANT_TO_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                if (System.currentTimeMillis() - mStartTime < 1000) {
                    Log.e("up:", "CurState=" + mCurState);
                    isClick = true;
                }

                // Enters finish or cancel handling when at least ten ticks were counted while
                // recording, or when the press was short.
                if ((isRecording && !(mTime < 1.0f)) || isClick) {

                    if (mCurState == STATE_RECORDING) {

                        // Trace: down at 0 ms, up at 300 ms sets isClick and isAutoUp and returns
                        // with recording running; down at 4000 ms, up at 4200 ms passes this check
                        // and finishes with mTime near 4.
                        if (isClick && !isAutoUp) {
                            Log.e(TAG, "单击且还没开始录制");
                            isAutoUp = true;
                            return super.onTouchEvent(event);
                        }

                        Log.e(TAG, "录制完成");

                        dismissDialog();

                        // The recorder is released first, then its current file path is handed to
                        // the listener.
                        mr.release();
                        // release
                        if (mListener != null) {
                            mListener.onFinish(mTime, mr.getCurrentFilePath());
                        }

                        reset();

                    } else if (mCurState == STATE_WANT_TO_CANCEL) {

                        Log.e(TAG, "录制取消");
                        dismissDialog();
                        // cancel
                        mr.cancel();
                        reset();
                    }

                } else {

                    // Reached when the press lasted at least a second but fewer than ten ticks
                    // were counted, or isRecording is false; the hint stays up for a second before
                    // the delayed dismiss message.
                    showReleaseHint();
                    mr.cancel();
                    mHandler.sendEmptyMessageDelayed(MSG_AUDIO_DismissDialog, 1000);

                    reset();
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                // The system cancelled the gesture, so the take is discarded and all flags reset.
                dismissDialog();
                mr.cancel();
                reset();
                break;

            default:
                break;
        }
        // Always ends in Button's own handling, so click listeners and pressed state still work.
        return super.onTouchEvent(event);
    }

    public void showNormalHint() {
        if (mDialog != null && mDialog.isShowing()) {

            mDeleteImg.setVisibility(View.GONE);
            mLabel.setText(getResources().getString(2131820725));
        }
    }

    public void setOnHomeAudioRecorderButtonListener(RecorderButtonListener listener) {
        this.homeListener = listener;
    }
}
