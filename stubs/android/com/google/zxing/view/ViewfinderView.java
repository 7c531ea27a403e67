// Stand-in for the viewfinder overlay of the ZXing Android scanner module (not in any served artifact):
// a plain view that dims the preview around a centred square frame and redraws on request.
package com.google.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private final Paint mask = new Paint();
    private final Paint frame = new Paint();
    private final Rect rect = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x60000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        rect.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        canvas.drawRect(0, 0, width, rect.top, mask);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, mask);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, mask);
        canvas.drawRect(0, rect.bottom, width, height, mask);
        canvas.drawRect(rect, frame);
    }
}
