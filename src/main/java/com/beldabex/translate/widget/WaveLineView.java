/*
 * Draws three fading sine lines on a SurfaceView from a background thread that advances a shared
 * phase and redraws roughly every 16 ms. Two volatile flags link the UI thread and the render
 * thread: started records that the caller wants the animation, and surfaceReady follows the
 * surface callbacks. Rendering runs only while both are true, so a start before the surface exists
 * is put off until surfaceCreated. startRendering and stopRendering are synchronized, and stopping
 * joins the thread, so at most one render thread exists.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Animated sine lines shown while the microphone records. A drawing thread renders frames on the
 * surface between start and pause/release; reset clears the lines.
 */
public class WaveLineView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Each further line has 30% less amplitude and 70 less alpha; with 3 lines the last one gets
     * factor 0.4 and alpha 115, and up to 4 lines both stay positive.
     */
    private static final int LINE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Stays true across pause, so resume and a recreated surface restart the animation, and only
     * reset and release clear it.
     */
    private volatile boolean started;
    private volatile boolean surfaceReady;
    /**
     * Advanced only by the render thread and set back to 0 by reset after that thread has been
     * joined.
     */
    private volatile float phase;
    private Thread renderThread;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        getHolder().addCallback(this);
    }

    public void start() {
        started = true;
        startRendering();
    }

    public void pause() {
        // Leaves started set, so a later resume picks the animation up again.
        stopRendering();
    }

    public void resume() {
        if (started) {
            startRendering();
        }
    }

    public void reset() {
        started = false;
        // The thread is joined first, so its next frame cannot paint over the empty frame drawn
        // below; that frame is drawn only if the surface exists, and it clears the lines.
        stopRendering();
        phase = 0;
        drawFrame(false);
    }

    public void release() {
        started = false;
        stopRendering();
        // Detaching the callback means later surface creation no longer restarts rendering.
        getHolder().removeCallback(this);
    }

    private synchronized void startRendering() {
        // Does nothing until the surface exists or while a thread is already running;
        // surfaceCreated calls this again once the surface is ready.
        if (!surfaceReady || renderThread != null) {
            return;
        }
        renderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop also ends when surfaceDestroyed clears surfaceReady, not only when the
                // thread is interrupted.
                while (!Thread.currentThread().isInterrupted() && surfaceReady) {
                    phase += 0.15f;
                    drawFrame(true);
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the thread here; one that lands while
                        // drawing is caught by the loop test before the next frame.
                        return;
                    }
                }
            }
        }, "WaveLineView");
        renderThread.start();
    }

    private synchronized void stopRendering() {
        if (renderThread != null) {
            renderThread.interrupt();
            try {
                // Waits for the frame in progress, so the surface is not drawn on after this.
                renderThread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt flag, which catching the exception had cleared.
                Thread.currentThread().interrupt();
            }
            renderThread = null;
        }
    }

    private void drawFrame(boolean withLines) {
        if (!surfaceReady) {
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas can return null when the surface is not valid, and the frame is then skipped.
        if (canvas == null) {
            return;
        }
        try {
            // Each frame starts fully transparent, so no earlier lines remain visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (withLines) {
                float width = getWidth();
                float centerY = getHeight() / 2f;
                for (int line = 0; line < LINE_COUNT; line++) {
                    // For a 100 px tall view, centerY is 50 and the lines get amplitudes 50, 35
                    // and 20 px with alphas 255, 185 and 115.
                    float amplitude = centerY * (1f - line * 0.3f);
                    paint.setAlpha(255 - line * 70);
                    path.reset();
                    // Samples every 4 px, so a 400 px wide view gives 101 points per line.
                    for (int x = 0; x <= width; x += 4) {
                        // A sine whose height fades to zero at both ends.
                        float fade = (float) Math.sin(Math.PI * x / width);
                        // Each line spans 1.5 sine periods across the width, shifted by the moving
                        // phase and by one radian per line so the three lines never overlap.
                        float y = centerY + amplitude * fade * (float) Math.sin(2 * Math.PI * x / width * 1.5 + phase + line);
                        if (x == 0) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    canvas.drawPath(path, paint);
                }
            }
        } finally {
            // Posting in finally releases the canvas even if drawing throws, so the surface is not
            // left locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (started) {
            startRendering();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared before the join, so the loop exits and drawFrame refuses to draw;
        // once this returns, nothing draws on the destroyed surface.
        surfaceReady = false;
        stopRendering();
    }
}
