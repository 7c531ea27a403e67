package com.beldabex.translate.swiperefresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * The round, raised disc that carries the refresh spinner. The animations started on it report
 * to one listener.
 */
public class CircleImageView extends ImageView {

    private Animation.AnimationListener listener;

    public CircleImageView(Context context, int color) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
        ViewCompat.setElevation(this, 4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * The animation reports its start and end to the listener set last.
     */
    @Override
    public void startAnimation(Animation animation) {
        animation.setAnimationListener(listener);
        super.startAnimation(animation);
    }
}
