/*
 * Builds and shows a popup menu of text items above an anchor view. init must come first, since
 * show and the helpers use its context, and the setters style the items. show builds a rounded
 * dark row or column of white labels with an optional indicator view beneath, measures it, and
 * centres it over the anchor with its bottom on the anchor's top. Tapping an item reports it with
 * the anchor view and then dismisses the popup, which in turn reports onDismiss.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small dark menu of text items in a popup over the anchor view (a chat bubble), with a
 * triangle under it pointing at the anchor. A tap on an item reports it and closes the menu.
 */
public class ChatPopupMenu {

    private Context context;
    private boolean vertical;
    private View anchorView;
    private List<String> items;
    private PopupMenuItemListener listener;
    /**
     * Item text size in pixels, applied with COMPLEX_UNIT_PX; sp2px converts from sp.
     */
    private int textSize;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private View indicator;
    /**
     * Corner radius of the menu background in pixels; 0 leaves square corners.
     */
    private int cornerRadius;
    private PopupWindow popupWindow;

    public interface PopupMenuItemListener {
        void onItemClick(View view, String text, int position);

        void onDismiss();
    }

    /**
     * vertical stacks the items in a column; otherwise they sit in one row.
     */
    public void init(Context context, boolean vertical, View anchorView, List<String> items, PopupMenuItemListener listener) {
        this.context = context;
        this.vertical = vertical;
        this.anchorView = anchorView;
        this.items = items;
        this.listener = listener;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setIndicator(View indicator) {
        this.indicator = indicator;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * A downward triangle of the given size and colour.
     */
    public View createIndicator(final int width, final int height, final int color) {
        View view = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path path = new Path();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(color);
                path.reset();
                // Top-left to top-right to bottom centre: a triangle pointing down at the anchor,
                // filling the view's full size.
                path.moveTo(0, 0);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth() / 2f, getHeight());
                path.close();
                canvas.drawPath(path, paint);
            }
        };
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }

    public void show() {
        // Without an anchor, or with no items, nothing is shown and no popup is created.
        if (anchorView == null || items == null || items.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.DKGRAY);
        background.setCornerRadius(cornerRadius);
        menu.setBackground(background);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String text = items.get(i);
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The anchor view is reported, not the tapped label, along with the item
                        // text and its index.
                        listener.onItemClick(anchorView, text, position);
                    }
                    // Dismissing fires the dismiss listener, so a tap gives onItemClick and then
                    // onDismiss.
                    popupWindow.dismiss();
                }
            });
            menu.addView(item);
        }
        content.addView(menu);
        if (indicator != null) {
            // A view can have only one parent, so an indicator still attached to the content of an
            // earlier show is detached before it is added again.
            if (indicator.getParent() instanceof ViewGroup) {
                ((ViewGroup) indicator.getParent()).removeView(indicator);
            }
            content.addView(indicator);
        }

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // The content is measured before showing so its own size can place it. Example: an anchor
        // at x 100, 200 wide, and content 120 wide give x = 100 + 40 = 140; an anchor top at 500
        // and content 80 high give y = 420.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0] + (anchorView.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public int dp2px(float dp) {
        // Truncates toward zero: at density 1.5, 5dp is 7.5 and becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
