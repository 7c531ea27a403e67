/*
 * A LinearLayout that is positioned inside a HoverViewContainer, with its FILL and HOVER positions
 * stored as fractions of the container's measured height and read from styled attributes at
 * construction. HoverState turns those fractions into pixel tops, and getState reports the parent
 * container's state, or CLOSE when the parent is something else.
 */
package com.beldabex.translate.widget.hover;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.beldabex.translate.R;
import com.beldabex.translate.widget.SlideDownLayout;

public class HoverView extends LinearLayout {
    /**
     * Fractions of the container height, not pixels: with height 1000, topHover 0.6 puts the
     * view's top at 600. These defaults remain when the attributes are absent.
     */
    private float topFill = 0.0f, topHover = 0.6f;

    public HoverView(Context context) {
        super(context);
        init(context);
        loadAttributes(context, null);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadAttributes(context, attrs);
    }

    public HoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadAttributes(context, attrs);
    }

    private void init(Context context) {
    }

    /**
     * Indices 0 and 1 are positions within R.styleable.HoverView. getFloat falls back to the
     * current field value when an attribute is unset, so the one-argument constructor's null attrs
     * leaves the defaults.
     */
    protected void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HoverView);
        topFill = typedArray.getFloat(0, topFill);
        topHover = typedArray.getFloat(1, topHover);
        typedArray.recycle();
    }

    /**
     * Null unless the direct parent is a HoverViewContainer; HoverState then computes a top of 0.
     */
    public HoverViewContainer getContainer() {
        return getParent() instanceof HoverViewContainer ? (HoverViewContainer) getParent() : null;
    }

    public SlideDownLayout getSlideContainer() {
        return getParent() instanceof SlideDownLayout ? (SlideDownLayout) getParent() : null;
    }

    public HoverState getState() {
        if (getContainer() != null) {
            return getContainer().getState();
        } else {
            return HoverState.CLOSE;
        }
    }

    public float getTopFill() {
        return topFill;
    }

    public float getTopHover() {
        return topHover;
    }

    public void setTopFill(float topFill) {
        this.topFill = topFill;
    }

    public void setTopHover(float topHover) {
        this.topHover = topHover;
    }

}
