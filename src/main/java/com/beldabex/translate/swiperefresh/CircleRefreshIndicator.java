/*
 * Drives a circular pull-to-refresh indicator: one CircleImageView holding a ProgressDrawable,
 * moved vertically by relative offsets between a hidden top above the parent's edge and a refresh
 * position below it. The host passes drag distance to onPull, then onRelease either animates to
 * the refresh position or back to hidden, and setRefreshing does the same from code. Every
 * animation runs on circleView, and endListener decides when it finishes whether to start spinning
 * and notify refreshListener or to reset. The startTop and currentTop fields are shared by all
 * movement code as start and last known position. createView must run before any other call,
 * because it builds circleView and progress.
 */
package com.beldabex.translate.swiperefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import androidx.core.view.ViewCompat;

/**
 * Default 'circle' indicator
 */
public class CircleRefreshIndicator implements RefreshIndicator {

    /**
     * Diameter in dp, turned into pixels with the display density in the constructor.
     */
    private static final int CIRCLE_SIZE = 40;
    private static final int CIRCLE_BG_LIGHT = 0xFFFAFAFA;

    private static final int SCALE_DOWN_DURATION = 150;
    private static final int ANIMATE_TO_START_DURATION = 200;
    private static final int ANIMATE_TO_TRIGGER_DURATION = 200;

    /**
     * Overscroll a release must exceed to start a refresh; the constructor replaces the -1 with
     * refreshOffset.
     */
    private float triggerDistance = -1;
    /**
     * Distance in pixels from hiddenTop down to the resting top while refreshing.
     */
    private int refreshOffset;
    private boolean refreshing;
    private boolean useScaleAnimation;
    /**
     * When true, endListener calls refreshListener once the move to the refresh position ends;
     * only onRelease passes true.
     */
    private boolean notifyOnEnd;

    private View parent;
    private Context context;
    private CircleImageView circleView;
    private ProgressDrawable progress;
    /**
     * Top of the circle when hidden: minus its own size, so the whole circle sits above the
     * parent's top edge.
     */
    private int hiddenTop;
    /**
     * Last known top of circleView, updated after every setViewOffset; onPull, onRelease and
     * setRefreshing measure from it.
     */
    private int currentTop;

    // Animators
    private Animation alphaUpAnimation;
    private Animation alphaDownAnimation;
    private Animation scaleUpAnimation;
    private Animation scaleDownAnimation;
    private Animation moveAnimation;

    private final DecelerateInterpolator interpolator;
    final DisplayMetrics displayMetrics;

    /**
     * Start top for the move animations; each method that starts one sets it first.
     */
    private int startTop;
    /**
     * Starting scale, or alpha before API 11, for the combined move-and-shrink animation.
     */
    private float startAlpha;
    private SwipeRefreshPlus.OnRefreshListener refreshListener;

    private int circleSize;

    /**
     * Example at density 2: circleSize 80, hiddenTop -80, refreshOffset 128, so the refreshing top
     * is 128 - 80 = 48 and a release needs more than 128 pixels of overscroll.
     */
    public CircleRefreshIndicator(Context context, View parent) {
        this.context = context;
        this.parent = parent;
        displayMetrics = context.getResources().getDisplayMetrics();
        interpolator = new DecelerateInterpolator(2f);
        circleSize = (int) (CIRCLE_SIZE * displayMetrics.density);
        currentTop = hiddenTop = -circleSize;
        refreshOffset = (int) (64 * displayMetrics.density);
        triggerDistance = refreshOffset;

    }

    /**
     * Fades the circle background and the spinner together; used by the pre-API-11 path and by
     * reset.
     */
    private void setIndicatorAlpha(int alpha) {
        circleView.getBackground().setAlpha(alpha);
        progress.setAlpha(alpha);
    }

    /**
     * One reused instance; animateToStart resets it and sets startTop before each run.
     */
    private final Animation animateToStart = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            moveToStart(interpolatedTime);
        }
    };

    private final Animation animateToRefresh = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates from startTop to the refreshing top; the offset is taken from the live
            // top, so each frame moves by the remaining difference and the last frame lands on
            // endTarget. The arrow shrinks from full size to zero on the way.
            int endTarget = refreshOffset + hiddenTop;
            int targetTop = startTop + (int) ((endTarget - startTop) * interpolatedTime);
            int offset = targetTop - circleView.getTop();
            setViewOffset(offset, false /* requires update */);
            progress.setArrowScale(1.0f - interpolatedTime);
        }
    };

    private Animation.AnimationListener endListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // refreshing is set before the animation starts, so this tells whether the finished
            // animation was a show or a hide.
            if (refreshing) {
                // Make sure the progress view is fully visible
                progress.setAlpha(255);
                progress.startAnimation();
                if (notifyOnEnd && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                // Records the settled top so later offsets are measured from the refresh position.
                currentTop = circleView.getTop();
            } else {
                reset();
            }
        }
    };


    private void setRefreshingInternal(boolean refreshing, boolean notifyOnEnd) {
        // A call that repeats the current state does nothing, so it cannot restart an animation or
        // notify twice.
        if (this.refreshing != refreshing) {
            this.notifyOnEnd = notifyOnEnd;
            this.refreshing = refreshing;
            if (this.refreshing) {
                animateToRefresh(currentTop, endListener);
            } else {
                startScaleDown(endListener);
            }
        }
    }

    private Animation animateAlpha(final int startingAlpha, final int endingAlpha) {
        // Returns null in scale mode before API 11; isAnimationRunning treats null as not running,
        // so onPull simply tries again on the next event.
        if (useScaleAnimation && isPreHoneycomb()) {
            return null;
        }

        Animation alpha = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                progress.setAlpha((int) (startingAlpha + (endingAlpha - startingAlpha) * interpolatedTime));
            }
        };
        alpha.setDuration(300);
        // Any animation already on circleView is dropped and the listener cleared, so only this
        // fade runs.
        circleView.clearAnimation();
        circleView.setAnimationListener(null);
        circleView.startAnimation(alpha);
        return alpha;
    }

    private void startAlphaUp() {
        alphaUpAnimation = animateAlpha(progress.getAlpha(), 255);

    }

    private void startAlphaDown() {
        // Dims to 76 of 255, the same level showDimmed sets.
        alphaDownAnimation = animateAlpha(progress.getAlpha(), 76);
    }

    private void animateMoveWithAlpha(int newTarget, Animation.AnimationListener listener) {
        startTop = newTarget;
        // Before API 11 the indicator fades by alpha, later it shrinks by scale, so the start
        // value comes from the matching property.
        if (isPreHoneycomb()) {
            startAlpha = progress.getAlpha();
        } else {
            startAlpha = ViewCompat.getScaleX(circleView);
        }
        moveAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Runs linearly from startAlpha to zero while moveToStart carries the circle to
                // hiddenTop over the same 150 ms.
                float alpha = (startAlpha + (-startAlpha * interpolatedTime));
                setScaleAlpha(alpha);
                moveToStart(interpolatedTime);
            }
        };
        moveAnimation.setDuration(150);
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        circleView.startAnimation(moveAnimation);
    }

    @SuppressLint("NewApi")
    private void showWithScaleUp(final Animation.AnimationListener listener) {
        circleView.setVisibility(View.VISIBLE);
        // Only from API 11 is the spinner set fully opaque up front; earlier, setScaleAlpha fades
        // it in through alpha instead.
        if (Build.VERSION.SDK_INT >= 11) {
            progress.setAlpha(255);
        }
        scaleUpAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows from zero to full size over 150 ms.
                setScaleAlpha(interpolatedTime);
            }
        };
        scaleUpAnimation.setDuration(150);
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        circleView.startAnimation(scaleUpAnimation);
    }

    private void animateToRefresh(int from, Animation.AnimationListener listener) {
        startTop = from;
        // Reset so the shared instance starts again from time zero.
        animateToRefresh.reset();
        animateToRefresh.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        animateToRefresh.setInterpolator(interpolator);
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        circleView.startAnimation(animateToRefresh);
    }

    private void animateToStart(int from, Animation.AnimationListener listener) {
        // In scale mode the circle shrinks while it moves up; otherwise it only slides, and
        // onRelease chains a scale-down itself.
        if (useScaleAnimation) {
            animateMoveWithAlpha(from, listener);
        } else {
            startTop = from;
            animateToStart.reset();
            animateToStart.setDuration(ANIMATE_TO_START_DURATION);
            animateToStart.setInterpolator(interpolator);
            if (listener != null) {
                circleView.setAnimationListener(listener);
            }
            circleView.clearAnimation();
            circleView.startAnimation(animateToStart);
        }
    }

    private boolean isPreHoneycomb() {
        return Build.VERSION.SDK_INT < 11;
    }

    private boolean isAnimationRunning(Animation animation) {
        // True only between start and end of a non-null animation, so a finished or never-started
        // fade lets onPull start a new one.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    public void setColorSchemeColors(int... colors) {
        // Needs createView first, since progress is built there.
        progress.setColorSchemeColors(colors);
    }

    void startScaleDown(final Animation.AnimationListener listener) {
        scaleDownAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setScaleAlpha(1 - interpolatedTime);
            }
        };
        scaleDownAnimation.setDuration(SCALE_DOWN_DURATION);
        circleView.clearAnimation();
        // Unlike the other animation starters, the listener is passed on even when it is null.
        circleView.setAnimationListener(listener);
        circleView.startAnimation(scaleDownAnimation);
    }


    @Override
    public View createView() {
        circleView = new CircleImageView(context, CIRCLE_BG_LIGHT);
        progress = new ProgressDrawable(context, parent);
        progress.setBackgroundColor(CIRCLE_BG_LIGHT);
        circleView.setImageDrawable(progress);
        // Starts hidden; onPull and setRefreshing make it visible.
        circleView.setVisibility(View.GONE);
        // At time 1.0 the target is hiddenTop whatever startTop holds, so the new view is moved to
        // the hidden position.
        moveToStart(1.0f);
        circleView.setLayoutParams(new ViewGroup.LayoutParams(circleSize, circleSize));
        return circleView;
    }

    @Override
    public void onRelease(float overScroll) {
        // Strict comparison: a release at exactly triggerDistance counts as a cancel.
        if (overScroll > triggerDistance) {
            setRefreshingInternal(true, true);
        } else {
            // cancel refresh
            refreshing = false;
            // refreshing is cleared directly instead of through setRefreshingInternal, so
            // endListener plays no part; the arc is emptied before sliding back.
            progress.setStartEndTrim(0f, 0f);
            Animation.AnimationListener listener = null;
            // Without scale mode the slide does not shrink the circle, so a scale-down is chained
            // after it ends.
            if (!useScaleAnimation) {
                listener = new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!useScaleAnimation) {
                            startScaleDown(null);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                };
            }
            animateToStart(currentTop, listener);
            progress.showArrow(false);
        }
    }

    @Override
    public void setViewOffset(int offset, boolean requiresUpdate) {
        // Offsets are relative; callers pass target minus current top to place the view at an
        // absolute position.
        ViewCompat.offsetTopAndBottom(circleView, offset);
        currentTop = circleView.getTop();
        // The parent is invalidated only below API 11 and only when asked; animation frames pass
        // false.
        if (requiresUpdate && Build.VERSION.SDK_INT < 11) {
            parent.invalidate();
        }
    }

    @Override
    public int getCurrentTop() {
        return currentTop;
    }

    @Override
    public int getIndicatorType() {
        return 1;
    }

    @Override
    public void onPull(float overScroll) {
        progress.showArrow(true);

        // Example at density 2 (triggerDistance and refreshOffset 128), overScroll 192:
        // dragPercent caps at 1, adjustedPercent = (1 - 0.4) * 5/3 = 1, extraOS = 64.
        final float originalDragPercent = overScroll / triggerDistance;
        final float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
        // Arrow progress only starts after 40% of the trigger distance
        final float adjustedPercent = (float) Math.max(dragPercent - 0.4, 0.0) * 5f / 3f;
        final float extraOS = Math.abs(overScroll) - triggerDistance;

        float slingshotDist = refreshOffset;

        // Example: tensionPercent = min(64, 256) / 128 / 4 = 0.125, tensionSlingshotPercent =
        // (0.125 - 0.015625) * 2 = 0.21875, extraMove = 128 * 0.21875 * 2 = 56. With extraOS
        // capped at twice slingshotDist, extraMove never exceeds slingshotDist, and below the
        // trigger it is zero.
        final float tensionPercent = (float) (Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist) / 4f);
        final float tensionSlingshotPercent = (float) (tensionPercent - Math.pow(tensionPercent, 2)) * 2f;
        final float extraMove = slingshotDist * tensionSlingshotPercent * 2;

        // Example: targetY = -80 + (128 + 56) = 104; at overScroll 64 it is -80 + 64 = -16, still
        // partly hidden.
        int targetY = hiddenTop + ((int) ((slingshotDist * dragPercent) + extraMove));
        if (circleView.getVisibility() != View.VISIBLE) {
            circleView.setVisibility(View.VISIBLE);
        }
        if (!useScaleAnimation) {
            ViewCompat.setScaleX(circleView, 1f);
            ViewCompat.setScaleY(circleView, 1f);
        }

        if (useScaleAnimation) {
            setScaleAlpha(Math.min(1f, overScroll / triggerDistance));
        }

        // Below the trigger the spinner dims, at or past it it brightens; the running checks stop
        // each fade from restarting on every pull event.
        if (overScroll < triggerDistance) {
            if (progress.getAlpha() > 76 && !isAnimationRunning(alphaDownAnimation)) {
                // Animate the alpha
                startAlphaDown();
            }
        } else {
            if (progress.getAlpha() < 255 && !isAnimationRunning(alphaUpAnimation)) {
                // Animate the alpha
                startAlphaUp();
            }
        }

        // The arc grows to at most 0.8 and the arrow to full size; both stay at zero until 40% of
        // the trigger distance.
        float endAngle = adjustedPercent * 0.8f;
        progress.setStartEndTrim(0f, Math.min(0.8f, endAngle));
        progress.setArrowScale(Math.min(1f, adjustedPercent));

        // Example: (-0.25 + 0.4 * 1 + 0.4375) * 0.5 = 0.29375.
        float rotateAngle = (-0.25f + 0.4f * adjustedPercent + tensionSlingshotPercent * 2) * 0.5f;
        progress.setProgressRotation(rotateAngle);

        setViewOffset(targetY - currentTop, true /* requires update */);
    }

    @Override
    public void showDimmed() {
        progress.setAlpha(76);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Starting from code jumps straight to the refresh position and scales up there without
        // notifying the listener; endListener then starts the spinner. Stopping, or a repeat of
        // the current state, goes through setRefreshingInternal.
        if (refreshing && this.refreshing != refreshing) {
            // scale and show
            this.refreshing = refreshing;
            int endTarget = refreshOffset + hiddenTop;
            setViewOffset(endTarget - currentTop, true);
            notifyOnEnd = false;
            showWithScaleUp(endListener);
        } else {
            setRefreshingInternal(refreshing, false);
        }
    }

    @Override
    public void reset() {
        circleView.clearAnimation();
        progress.stopAnimation();
        circleView.setVisibility(View.GONE);
        // Return the circle to its start position
        setIndicatorAlpha(255);
        // Scale mode hides by shrinking to zero; otherwise the circle is moved back to hiddenTop.
        if (useScaleAnimation) {
            setScaleAlpha(0f);
        } else {
            setViewOffset(hiddenTop - currentTop, true);
        }
        // Resyncs currentTop also in the scale branch, where no offset was applied.
        currentTop = circleView.getTop();
    }

    @Override
    public void setRefreshListener(SwipeRefreshPlus.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    void moveToStart(float interpolatedTime) {
        int targetTop = startTop + (int) ((hiddenTop - startTop) * interpolatedTime);
        // Measured from the live top, as in animateToRefresh, so rounding on earlier frames does
        // not add up.
        int offset = targetTop - circleView.getTop();
        setViewOffset(offset, false /* requires update */);
    }

    void setScaleAlpha(float scale) {
        // Before API 11 the value becomes an alpha from 0 to 255; later it sets both scale axes.
        if (isPreHoneycomb()) {
            setIndicatorAlpha((int) (scale * 255));
        } else {
            ViewCompat.setScaleX(circleView, scale);
            ViewCompat.setScaleY(circleView, scale);
        }
    }

}
