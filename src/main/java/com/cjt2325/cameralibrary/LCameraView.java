/*
 * Shows a camera preview with a grid of lines at thirds, a start button and flash and switch
 * buttons, and hands every camera operation to the CameraManager singleton. Button clicks, taps,
 * pinches and the public camera methods only send message codes to mWorkHandler, which runs on the
 * HandlerThread given to setWorkThread and calls CameraManager there. Results come back through
 * callbacks that post to mMainHandler before touching views or calling the listeners. Video
 * recording is tracked by the static CAMERA_STATE and timed by a once-per-second countdown on
 * mCountHandler that stops the recording itself when it runs out. setWorkThread must be called,
 * with a started thread, before startCamera or any user input, since those all send through the
 * handler it creates.
 */
package com.cjt2325.cameralibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cjt2325.cameralibrary.util.ScreenUtils;

import java.io.Serializable;

public class LCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Static, so one recording state is shared by every LCameraView instance; it starts at -1,
     * becomes STATE_RUNNING when a recording is requested and STATE_WAIT when it stops or fails to
     * start.
     */
    private static int CAMERA_STATE = -1;
    private static final int STATE_IDLE = 0x10;
    private static final int STATE_RUNNING = 0x20;
    private static final int STATE_WAIT = 0x30;

    /**
     * Handled by mWorkHandler together with the message codes declared below.
     */
    private static final int CHANGE_FLASH_MODE = 12;
    private Context mContext;
    private FrameLayout fl_camera;
    private LinearLayout ll_start;
    private ImageView aiv_start;
    private AppCompatTextView atv_countdown;
    private AppCompatImageView aiv_switch, aiv_flash;
    private boolean stopping = false;
    private boolean taking = false;
    /**
     * Read from the recordVideo XML attribute; it decides whether the start button takes a picture
     * or toggles recording.
     */
    private boolean mIsRecordVideo = false;
    private boolean mIsShowAssistLine = true;
    /**
     * mMainHandler and mCountHandler are bound to the looper of the thread that calls
     * setWorkThread, and mWorkHandler to the worker thread's looper.
     */
    private Handler mMainHandler, mCountHandler, mWorkHandler;
    /**
     * Becomes true after the first successful preview has resized mSurfaceView, so later preview
     * starts keep that size.
     */
    private boolean mIsResetSurface = false;

    private static final String TAG = "LCameraView";
    /**
     * Message codes dispatched by the switch in initWorkHandler's handleMessage.
     */
    private static final int START_PREVIEW = 0;
    private static final int OPEN_CAMERA = 4;
    private static final int DESTROY_CAMERA = 6;
    private static final int SWITCH_CAMERA = 7;
    private static final int FOCUS_CAMERA = 8;
    private static final int TAKE_PICTURE = 9;
    private static final int STOP_PREVIEW = 5;
    private static final int START_RECORD = 10;
    private static final int STOP_RECORD = 11;

    private HandlerThread mWorkThread;

    public OnRecordVideoCallback mOnRecordVideoCallback;
    public OnTakePictureListener mOnTakePictureListener;

    /**
     * Seconds left in the current recording; static and shared between instances, and reset to
     * mMaxLong when recording starts and again after it stops.
     */
    private static long mCountIndex = 30;   // 默认30s
    private static long mMaxLong = 30;   // 默认30s

    /**
     * Runs on mCountHandler. START_RECORD schedules it one second after a successful start, and it
     * then reposts itself each second, updating atv_countdown.
     */
    private Runnable mCountRun = new Runnable() {
        @Override
        public void run() {
            // The zero check comes before the decrement, so with mMaxLong 30 the value reaches 0
            // on the 30th tick and the 31st tick, about 31 s after recording starts, sends
            // STOP_RECORD. If the state is not STATE_RUNNING, the loop just stops rescheduling
            // itself.
            if (mCountIndex == 0) {
                // 倒计时结束
                mWorkHandler.sendEmptyMessage(STOP_RECORD);
                // Restores the round icon at full size, matching the manual stop animation in the
                // touch listener, since a timed-out stop never passes through that listener.
                aiv_start.setBackgroundResource(R.drawable.shape_start_circle);
                aiv_start.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300).start();
                mCountHandler.removeCallbacks(this);
                return;
            } else if (CAMERA_STATE == STATE_RUNNING) {
                mCountIndex -= 1;
                // Pads single digits, so 9 shows as 00:09 while 29 shows as 00:29.
                if (mCountIndex < 10) {
                    atv_countdown.setText(String.format("00:0%s", mCountIndex));
                } else {
                    atv_countdown.setText(String.format("00:%s", mCountIndex));
                }
                mCountHandler.postDelayed(this, 1000);
            }
        }
    };

    public LCameraView(Context context) {
        this(context, null);
    }

    public LCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SurfaceView mSurfaceView;

    private float screenProp;

    @SuppressLint("ClickableViewAccessibility")
    public LCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Must run before the lines below, which read screenWidth, screenHeight and the views it
        // looks up.
        initView();
        Log.d(TAG, "LCameraView 屏幕宽高: " + screenWidth + "/" + screenHeight);
        // 预览区域按 4:3 计算，再减去 36dp
        int cameraWidth = (int) screenWidth;
        // With a 1080-pixel-wide display this is 1080 * 4 / 3 = 1440 pixels minus 36dp converted
        // to pixels; the width stays the full display width.
        int cameraHeight = (int) (screenWidth * 4.0f / 3.0f) - ScreenUtils.dp2px(getContext(), 36);
        // Initial height-to-width ratio handed to doStartPreview; onMeasure later replaces it with
        // the view's measured ratio.
        screenProp = screenHeight * 1.0f / cameraWidth;
        Log.d(TAG, "LCameraView 相机宽高: " + cameraWidth + "/" + cameraHeight + ",,," + screenProp);

        mSurfaceView = new SurfaceView(getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(cameraWidth, cameraHeight);
        mSurfaceView.setLayoutParams(layoutParams1);
        fl_camera.addView(mSurfaceView);
        mSurfaceView.getHolder().setKeepScreenOn(true);
        // Fixes the surface buffer to the same size as the view, so the preview buffer is not
        // resized with the layout.
        mSurfaceView.getHolder().setFixedSize(cameraWidth, cameraHeight);
        mSurfaceView.getHolder().addCallback(this);

        // Reads the styleable attributes with defaults of false for recordVideo and true for
        // showAssistLine; the TypedArray is recycled right after.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LCameraView, defStyleAttr, 0);
        mIsRecordVideo = ta.getBoolean(R.styleable.LCameraView_recordVideo, false);
        mIsShowAssistLine = ta.getBoolean(R.styleable.LCameraView_showAssistLine, true);
        ta.recycle();

        if (mIsShowAssistLine) {
            // Integer division splits the preview into thirds; for a 1080-pixel width, vertical
            // lines are placed 360 and 720 pixels from the left edge.
            int partWidth = cameraWidth / 3;
            int partHeight = cameraHeight / 3;

            int[] width = new int[]{partWidth, partWidth * 2};
            int[] height = new int[]{partHeight, partHeight * 2};

            int size = 1;

            for (int pw : width) {
                View viewV = new View(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, cameraHeight);
                layoutParams.setMargins(pw, 0, 0, 0);
                viewV.setBackgroundColor(Color.WHITE);
                viewV.setLayoutParams(layoutParams);
                // The lines are added to fl_camera after mSurfaceView, so they are drawn on top of
                // the preview.
                fl_camera.addView(viewV);
            }

            for (int ph : height) {
                View viewH = new View(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cameraWidth, size);
                layoutParams.setMargins(0, ph, 0, 0);
                viewH.setBackgroundColor(Color.WHITE);
                viewH.setLayoutParams(layoutParams);
                fl_camera.addView(viewH);
            }

        }

        // The inner icon only shows in record mode; ll_start gets its listeners either way.
        aiv_start.setVisibility(mIsRecordVideo ? VISIBLE : GONE);

        aiv_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWorkHandler.sendEmptyMessage(SWITCH_CAMERA);
            }
        });
        aiv_flash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWorkHandler.sendEmptyMessage(CHANGE_FLASH_MODE);
            }
        });

        // Reached through performClick in the touch listener's end actions, because that listener
        // returns true and so stops the view's own click handling.
        ll_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In record mode the current CAMERA_STATE picks start or stop; in photo mode every
                // click asks for a picture.
                if (mIsRecordVideo) {
                    if (CAMERA_STATE == STATE_RUNNING) {
                        mWorkHandler.sendEmptyMessage(STOP_RECORD);
                    } else {
                        mWorkHandler.sendEmptyMessage(START_RECORD);
                    }
                } else {
                    mWorkHandler.sendEmptyMessage(TAKE_PICTURE);
                }
            }
        });

        // Plays a press animation and fires the click only after it finishes: the button shrinks
        // to 0.9 on press and grows back over 200 ms on release.
        ll_start.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ll_start.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // When the 200 ms grow-back ends, photo mode clicks at once; record mode
                        // first fades the icon out over 200 ms, swaps its drawable, starts a 300
                        // ms fade-in and clicks, about 400 ms after release.
                        ll_start.animate().withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsRecordVideo) {
                                    ll_start.performClick();
                                } else {
                                    // A running recording is about to stop, so the icon goes back
                                    // to the full-size circle; otherwise it becomes the stop
                                    // rectangle at 0.8 scale.
                                    if (CAMERA_STATE == STATE_RUNNING) {
                                        aiv_start.animate().withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                aiv_start.setBackgroundResource(R.drawable.shape_start_circle);
                                                aiv_start.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300).start();
                                                ll_start.performClick();
                                            }
                                        }).scaleX(0.5f).scaleY(0.5f).alpha(0).setDuration(200).start();
                                    } else {
                                        aiv_start.animate().withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                aiv_start.setBackgroundResource(R.drawable.shape_stop_rectangle);
                                                aiv_start.animate().alpha(1).scaleX(0.8f).scaleY(0.8f).setDuration(300).start();
                                                ll_start.performClick();
                                            }
                                        }).scaleX(0.5f).scaleY(0.5f).alpha(0).setDuration(200).start();
                                    }
                                }
                            }
                        }).scaleX(1f).scaleY(1f).setDuration(200).start();
                        break;
                }
                // Returning true keeps MOVE and UP events coming to ll_start after the first DOWN.
                return true;
            }
        });
    }

    /**
     * Inflates the layout into this FrameLayout, looks up its child views and records the display
     * size in pixels for the constructor's preview sizing.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_l_camera, this);
        fl_camera = findViewById(R.id.fl_camera);
        ll_start = findViewById(R.id.ll_start);
        aiv_start = findViewById(R.id.aiv_start);
        atv_countdown = findViewById(R.id.atv_countdown);
        aiv_flash = findViewById(R.id.aiv_flash);
        aiv_switch = findViewById(R.id.aiv_switch);

        WindowManager windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    private float screenWidth;
    private float screenHeight;

    /**
     * Finger distance at which the current pinch step started; zoom is applied relative to it.
     */
    private float firstTouchLength = 0;
    private int zoomScale = 0;

    /**
     * True when the next two-finger move should record a new baseline distance.
     */
    private boolean firstTouch = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        // Height divided by width from the measure specs, replacing the ratio set in the
        // constructor before any later START_PREVIEW reads it.
        screenProp = MeasureSpec.getSize(heightMeasureSpec) / width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    // Tap coordinates are relative to this view and travel to the worker thread
                    // inside a FocusPoint as the message object.
                    mWorkHandler.sendMessage(Message.obtain(mWorkHandler, FOCUS_CAMERA, new FocusPoint(event.getX(), event.getY())));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    //Single touch
                    this.firstTouch = true;
                }
                //Multi touch
                if (event.getPointerCount() == 2) {
                    //Get the X and Y position of the first touch event
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    //Get the X and Y position of the second touch event
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    //Get the difference between the 2 X and Y coordinates for both events
                    float diffX = x2 - x1;
                    float diffY = y2 - y1;
                    //Calculate the distance between the 2 fingers
                    float length = (float) Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2));
                    if (firstTouch) {
                        firstTouchLength = length;
                        firstTouch = false;
                    }

                    // The distance change is cut to an int and divided by 50, so zoom waits for a
                    // 50-pixel change: with a 300 baseline, 340 gives 0 and nothing happens, 360
                    // gives 1 and 240 gives -1.
                    int lengthChange = (int) (length - firstTouchLength) / 50;

                    if (lengthChange != 0) {
                        // Resetting the flag makes the next move take the current distance as its
                        // baseline, so each zoom call covers a step of at least 50 pixels.
                        firstTouch = true;
                        CameraManager.getInstance().setZoom(length - firstTouchLength, 145);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                firstTouch = true;
                break;
        }
        // Consumes every event so this view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * The surface callbacks do nothing; the preview starts only when START_PREVIEW is handled,
     * after startCamera.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Carries tap coordinates from onTouchEvent to the FOCUS_CAMERA case as the message object.
     */
    class FocusPoint implements Serializable {

        float x;

        public FocusPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public void releaseCamera() {
        // Handled on the worker thread, in order after any messages already queued.
        mWorkHandler.sendEmptyMessage(DESTROY_CAMERA);
    }

    public void setOnRecordVideoCallback(OnRecordVideoCallback mOnRecordVideoCallback) {
        this.mOnRecordVideoCallback = mOnRecordVideoCallback;
    }

    public void setOnTakePictureListener(OnTakePictureListener onTakePictureListener) {
        this.mOnTakePictureListener = onTakePictureListener;
    }

    public void setSaveVideoPath(String path, String name) {
        // Unlike the other camera methods, this calls CameraManager directly on the caller's
        // thread.
        CameraManager.getInstance().setSaveVideoPath(path, name);
    }


    /**
     * The thread must already be started so its looper exists; call this on the main thread,
     * because the main and countdown handlers it creates update views.
     */
    public void setWorkThread(HandlerThread workThread) {
        this.mWorkThread = workThread;
        initWorkHandler();
    }


    public void startCamera() {
        // An already open camera only needs its preview started; otherwise OPEN_CAMERA opens it
        // and its callback sends START_PREVIEW.
        if (CameraManager.getInstance().cameraIsOpen()) {
            mWorkHandler.sendEmptyMessage(START_PREVIEW);
        } else {
            mWorkHandler.sendEmptyMessage(OPEN_CAMERA);
        }
    }

    public void stopCamera() {
        mWorkHandler.sendEmptyMessage(STOP_PREVIEW);
    }

    private void initWorkHandler() {
        // The no-argument Handler binds to the current thread's looper, which is why
        // setWorkThread's caller decides where the UI posts run.
        mMainHandler = new Handler();
        mCountHandler = new Handler();
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case OPEN_CAMERA:
                        // 打开相机
                        CameraManager.getInstance().doOpenCamera(new CameraManager.CamOpenOverCallback() {
                            @Override
                            public void cameraHasOpened(Camera.Parameters pParams) {
                                mWorkHandler.sendEmptyMessage(START_PREVIEW);
                            }

                            @Override
                            public void cameraSwitchSuccess() {

                            }
                        });
                        break;
                    case START_PREVIEW:
                        // Passes the surface's current size, its holder and screenProp, so the
                        // camera can be set up from the layout and measured ratio.
                        CameraManager.getInstance().doStartPreview(mSurfaceView.getWidth(),
                                mSurfaceView.getHeight(),
                                mSurfaceView.getHolder(), screenProp, new CameraManager.PreviewCallback() {
                                    @Override
                                    public void startPreviewSuccess(Camera.Size pSize) {
                                        // Read on the worker thread but set on the main thread, so
                                        // only the first success resizes the surface.
                                        if (mIsResetSurface) {
                                            return;
                                        }
                                        mMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                FrameLayout.LayoutParams layoutParams =
                                                        (LayoutParams) mSurfaceView.getLayoutParams();
                                                // A preview size whose width equals the screen width
                                                // is used as is; any other is taken as rotated and
                                                // swapped, so 1920x1080 on a 1080-wide screen gives
                                                // a surface 1080 wide and 1920 high.
                                                if (pSize.width == ScreenUtils.getScreenWidth(getContext())) {
                                                    layoutParams.width = pSize.width;
                                                    layoutParams.height = pSize.height;
                                                } else {
                                                    layoutParams.width = pSize.height;
                                                    layoutParams.height = pSize.width;
                                                }
                                                Log.d(TAG, "run 重新设置宽高 2 layoutParams: " + layoutParams.width + "/"
                                                        + layoutParams.height + ",,,size： " + pSize.width + "/"
                                                        + pSize.height + ",,," + LCameraView.this.hashCode());
                                                mSurfaceView.setLayoutParams(layoutParams);
                                                mIsResetSurface = true;
                                            }
                                        });
                                    }
                                });
                        break;
                    case STOP_PREVIEW:
                        CameraManager.getInstance().doStopCamera();
                        break;
                    case DESTROY_CAMERA:
                        CameraManager.getInstance().doDestroyCamera();
                        break;
                    case SWITCH_CAMERA:
                        CameraManager.getInstance().switchCamera(new CameraManager.CamOpenOverCallback() {
                            @Override
                            public void cameraHasOpened(Camera.Parameters pParams) {

                            }

                            @Override
                            public void cameraSwitchSuccess() {

                            }
                        });
                        break;
                    case FOCUS_CAMERA:
                        FocusPoint point = (FocusPoint) msg.obj;
                        // Passes the view-relative tap position with no focus callback.
                        CameraManager.getInstance().handleFocus(getContext(), point.getX(), point.getY(), null);
                        break;
                    case TAKE_PICTURE:
                        // Drops a new picture request while one is in progress; the flag is
                        // cleared on the main thread only after the listener has been called.
                        if (taking) {
                            return;
                        }
                        taking = true;
                        CameraManager.getInstance().takePicture(new CameraManager.TakePictureCallback() {
                            @Override
                            public void captureResult(final String picUrl, boolean isVertical) {
                                Log.d(TAG, "captureResult: " + picUrl + ",isVertical: " + isVertical);
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mOnTakePictureListener != null) {
                                            mOnTakePictureListener.onTakePictureSuccess(picUrl);
                                        }
                                        taking = false;
                                    }
                                });
                            }
                        });
                        break;
                    case START_RECORD:
                        // The request is skipped only when the state is not idle and a stop is
                        // marked in progress at the same time.
                        if (CAMERA_STATE != STATE_IDLE && stopping) {
                            return;
                        }
                        // Posted before startRecord runs, so a failed start still gives the
                        // listener onRecordStart followed by onRecordError.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mOnRecordVideoCallback != null) {
                                    mOnRecordVideoCallback.onRecordStart();
                                }
                            }
                        });
                        // Set before starting, so the countdown's state check and the next button
                        // click, which then sends STOP_RECORD, both see a running recording.
                        CAMERA_STATE = STATE_RUNNING;
                        boolean result = CameraManager.getInstance().startRecord(mSurfaceView.getHolder().getSurface());
                        if (result) {
                            Log.i(TAG, "startRecord: " + mCountIndex + ",,," + System.currentTimeMillis());
                            mCountHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets the countdown on the countdown handler's thread, then
                                    // fades the label in and schedules the first tick one second
                                    // later.
                                    mCountIndex = mMaxLong;
                                    atv_countdown.animate().scaleX(0.85f).scaleY(0.85f).alpha(1).setDuration(200).start();
                                    atv_countdown.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                                    mCountHandler.postDelayed(mCountRun, 1000);
                                }
                            });
                        } else {
                            // A failed start leaves the state at STATE_WAIT, so the next click in
                            // record mode sends START_RECORD again.
                            CAMERA_STATE = STATE_WAIT;
                            stopping = false;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mOnRecordVideoCallback != null) {
                                        mOnRecordVideoCallback.onRecordError("CameraManager startRecord is failed.");
                                    }
                                }
                            });
                        }
                        break;
                    case STOP_RECORD:
                        // Setting STATE_WAIT first means a countdown tick that still runs will not
                        // reschedule itself; removeCallbacks drops one already pending.
                        CAMERA_STATE = STATE_WAIT;
                        mCountHandler.removeCallbacks(mCountRun);
                        Log.i(TAG, "stopRecord: " + mCountIndex + ",,," + System.currentTimeMillis());
                        // The first argument is true when under one full second has been counted:
                        // stopping before the first tick gives 30 - 30 = 0 (true), after one tick
                        // 30 - 29 = 1 (false).
                        CameraManager.getInstance().stopRecord((mMaxLong - mCountIndex) < 1, new CameraManager.StopRecordCallback() {
                            @Override
                            public void recordResult(final String url) {
                                Log.d(TAG, "stopRecord: " + url);
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        atv_countdown.animate().cancel();
                                        // An empty or null url is reported as the "too short"
                                        // error; any other url is passed to onRecordFinish.
                                        if (TextUtils.isEmpty(url)) {
                                            if (mOnRecordVideoCallback != null) {
                                                mOnRecordVideoCallback.onRecordError("too short");
                                            }
                                        } else {
                                            if (mOnRecordVideoCallback != null) {
                                                mOnRecordVideoCallback.onRecordFinish(url);
                                            }
                                        }
                                        // Resets the label to the full length, 00:30 with the
                                        // default, and fades it out ready for the next recording.
                                        mCountIndex = mMaxLong;
                                        atv_countdown.setText(String.format("00:%s", mCountIndex));
                                        atv_countdown.animate().alpha(0).setDuration(100).start();
                                    }
                                });
                            }
                        });
                        break;
                    case CHANGE_FLASH_MODE:
                        // Switches the flash on the worker thread and keeps the returned mode in a
                        // final local, so the posted runnable can pick the matching icon on the
                        // main thread.
                        final int mode = CameraManager.getInstance().switchFlashMode();
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 0：关闭，1：开启，其他：自动
                                if (mode == 0) {
                                    aiv_flash.setBackgroundResource(R.mipmap.icon_open_140x140_close_w);
                                } else if (mode == 1) {
                                    aiv_flash.setBackgroundResource(R.mipmap.icon_open_140x140_flash_w);
                                } else {
                                    aiv_flash.setBackgroundResource(R.mipmap.icon_open_140x140_auto_w);
                                }
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * Every method is called through mMainHandler; onRecordError receives either the start-failure
     * message or "too short".
     */
    public interface OnRecordVideoCallback {
        void onRecordStart();

        void onRecordFinish(String result);

        void onRecordError(String msg);
    }

    /**
     * Called through mMainHandler with the picture path given by CameraManager's takePicture
     * callback.
     */
    public interface OnTakePictureListener {
        void onTakePictureSuccess(String result);
    }
}
