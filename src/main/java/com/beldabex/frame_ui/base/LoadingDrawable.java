/*
 * Draws a row of four filled dots that bounce up and down, each driven by its own repeating
 * animator with a staggered start. The constructor builds the animators, and start attaches their
 * update listeners and starts them. Each update stores a y offset in offsets and invalidates, and
 * draw applies it. The running flag keeps start and stop from acting twice.
 */
package com.beldabex.frame_ui.base;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.BounceInterpolator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p/>
 * 功能描述：跳动的圆点
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private Paint paint = new Paint();
    /**
     * Must not exceed 4, the length of the delays array, or initAnimators indexes past it.
     */
    private int dotCount = 4;
    private float dotRadius = 3;

    ArrayList<ValueAnimator> animators;
    /**
     * Holds each dot's current y translation, 0 until its first update.
     */
    float[] offsets = new float[dotCount];
    /**
     * Kept apart because stopAnimators strips listeners and startAnimators re-adds them from here.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
    private boolean running = false;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#333333"));

        initAnimators();
    }

    private void initAnimators() {
        animators = new ArrayList<>();
        int h = getBounds().height();
        int[] delays = new int[]{100, 200, 300, 400};
        float off = dotRadius * 2;
        // Bounds are still empty when the constructor calls this, so centerY is 0 + 3 = 3 and off
        // is 6, giving the keyframes 3, -3, 9, 3.
        float centerY = getBounds().centerY() + dotRadius;
        for (int i = 0; i < dotCount; i++) {
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(centerY, centerY - off, centerY + off, centerY);
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.setInterpolator(new BounceInterpolator());

            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsets[index] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            };

            listeners.put(animator, listener);

            animators.add(animator);
        }
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }

            animator.start();
        }
        running = true;
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Removing the listeners before end() keeps the jump to the final value out of
                    // offsets.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
        running = false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();

        // Free width is split among dotCount + 1 gaps: for width 100, interval is (100 - 24) / 5 =
        // 15.2, and startPoint takes 0, 21.2, 42.4 and 63.6.
        float interval = (width - dotRadius * 2 * dotCount) / (dotCount + 1f);
        float startPoint = 0;
        for (int i = 0; i < dotCount; i++) {
            if (i > 0) {
                startPoint += dotRadius * 2 + interval;
            }

            canvas.save();
            canvas.translate(startPoint, offsets[i]);
            // With bounds from 0 to 100, centerX 50 puts the dots at x = 25, 46.2, 67.4 and 88.6,
            // and y is centerY + 3 + offsets[i].
            canvas.drawCircle(centerX / 2.f + 0, centerY + dotRadius, dotRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!isRunning()) {
            startAnimators();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            stopAnimators();
        }
    }
}
