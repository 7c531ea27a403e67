/*
 * Draws a spinner of twelve pill-shaped bars around the centre, with bar opacity rising step by
 * step, and turns the whole figure in 30-degree jumps while animated. initAnimator builds a
 * repeating ValueAnimator whose updates snap angle to a multiple of 30 and call invalidateSelf,
 * after which draw rotates the canvas by angle and paints the bars. start and stop only drive that
 * animator. setAlpha scales the opacity of every bar, and setColorFilter applies to the shared
 * paint.
 */
package com.beldabex.frame_ui.base;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class LoadingDrawable2 extends Drawable implements Animatable {

    private ValueAnimator animator;

    private Paint paint;

    private Path path;

    /**
     * Drawable-level alpha, 0 to 255, that draw multiplies into the alpha of each bar.
     */
    private int alpha = 255;

    /**
     * Rotation in degrees; the animator only writes multiples of 30.
     */
    public int angle = 0;

    public LoadingDrawable2() {
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#333333"));
        initAnimator();
    }

    public LoadingDrawable2(int color) {
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        initAnimator();
    }

    private void initAnimator() {
        // 3600 is ten full turns, the same as 0 degrees, so restarting at 30 moves one step
        // forward with no visible jump.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Integer division snaps down: a value of 95 gives 95 / 30 = 3, so angle is 90.
                angle = 30 * (value / 30);
                invalidateSelf();
            }
        });
        // Linear over 15 s, which is 3570 degrees, about 238 per second. That is one revolution
        // roughly every 1.5 s, with a 30-degree step about every 126 ms.
        animator.setDuration(15000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        canvas.save();
        canvas.rotate(angle, width / 2, height / 2);
        // One twenty-first of the width, at least 1 px. Each bar is 6 radii long: caps centred at
        // width - r and width - 5r plus the rectangle between them. With a width of 210, r is 10
        // and the bar spans x 150 to 210.
        float radius = Math.max(1.0f, width * 1.0f / 21);
        float centY = height / 2;
        for (int i = 0; i < 12; i++) {
            path.reset();
            path.addCircle(width - radius, centY,
                    radius, Path.Direction.CW);
            path.addRect(width - radius * 5, centY - radius, width - radius,
                    centY + radius, Path.Direction.CW);
            path.addCircle(width - radius * 5, centY, radius,
                    Path.Direction.CW);

            // Alpha climbs 0, 17, ... 187 across the bars, scaled by the drawable's alpha, which
            // gives the fading tail. The first bar is fully transparent.
            paint.setAlpha(i * 17 * alpha / 255);
            // The canvas is not restored per bar, so rotations add up: bar i sits at angle + 30 *
            // (i + 1), and twelve bars cover 360 degrees.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(path, paint);
        }
        // Undoes the angle rotation and all twelve bar rotations at once.
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored for draw, which overwrites the alpha of the paint for each bar anyway.
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        // Guarded so a second start does not restart from the first value.
        if (!animator.isRunning())
            animator.start();
    }

    @Override
    public void stop() {
        // cancel leaves angle at its last value, so a stopped spinner stays in its last position.
        if (animator.isRunning())
            animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
