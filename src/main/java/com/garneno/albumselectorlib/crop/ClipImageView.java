package com.garneno.albumselectorlib.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a clip border of a set aspect ratio, centred in the view, and clips the part
 * of the picture inside the border. The picture can be dragged and pinched but always covers the
 * border. Names as the crop screen calls them: r(x, y) sets the aspect ratio, k() lays the border and
 * the picture out again, m() returns the clipped picture.
 */
public class ClipImageView extends AppCompatImageView {

    /** Space left around the border, as a share of the view's width. */
    private static final float MARGIN = 0.05f;

    private final Matrix matrix = new Matrix();
    private final Rect border = new Rect();
    private final Paint dim = new Paint();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int aspectX = 1;
    private int aspectY = 1;
    private int maxOutputWidth;
    private String tip;
    private float lastX;
    private float lastY;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dim.setColor(0xaa000000);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovered();
                return true;
            }
        });
    }

    /** Sets the border's aspect ratio, width to height; k() applies it. */
    public void r(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }
    }

    /** Lays out the border for the current ratio and fits the picture to cover it. */
    public void k() {
        layoutBorder();
        fitPicture();
        invalidate();
    }

    public void setMaxOutputWidth(int maxOutputWidth) {
        this.maxOutputWidth = maxOutputWidth;
    }

    public void setTip(String tip) {
        this.tip = tip;
        invalidate();
    }

    /** The border in view pixels. */
    public Rect getClipBorder() {
        if (border.isEmpty()) {
            layoutBorder();
        }
        return new Rect(border);
    }

    /** The picture's matrix: scale and translation from picture to view pixels. */
    public float[] getClipMatrixValues() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /** The part of the picture inside the border, at the picture's scale, at most maxOutputWidth wide. */
    public Bitmap m() {
        Drawable drawable = getDrawable();
        if (drawable == null || border.isEmpty()) {
            return null;
        }
        float[] values = getClipMatrixValues();
        float scale = values[Matrix.MSCALE_X];
        float outScale = 1 / scale;
        if (maxOutputWidth > 0 && border.width() * outScale > maxOutputWidth) {
            outScale = (float) maxOutputWidth / border.width();
        }
        int width = Math.max(1, Math.round(border.width() * outScale));
        int height = Math.max(1, Math.round(border.height() * outScale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(outScale, outScale);
        canvas.translate(-border.left, -border.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return result;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        k();
    }

    private void layoutBorder() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            border.setEmpty();
            return;
        }
        int margin = Math.round(width * MARGIN);
        int borderWidth = width - 2 * margin;
        int borderHeight = borderWidth * aspectY / aspectX;
        if (borderHeight > height - 2 * margin) {
            borderHeight = height - 2 * margin;
            borderWidth = borderHeight * aspectX / aspectY;
        }
        int left = (width - borderWidth) / 2;
        int top = (height - borderHeight) / 2;
        border.set(left, top, left + borderWidth, top + borderHeight);
    }

    /** Scales the picture to just cover the border and centres it there. */
    private void fitPicture() {
        Drawable drawable = getDrawable();
        if (drawable == null || border.isEmpty() || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        float scale = Math.max((float) border.width() / dw, (float) border.height() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(border.centerX() - dw * scale / 2, border.centerY() - dh * scale / 2);
        setImageMatrix(matrix);
    }

    /** Keeps the picture at least as large as the border and over all of it. */
    private void keepCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null || border.isEmpty()) {
            return;
        }
        RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(picture);
        float grow = Math.max(border.width() / picture.width(), border.height() / picture.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, border.centerX(), border.centerY());
            picture.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(picture);
        }
        float dx = picture.left > border.left ? border.left - picture.left : picture.right < border.right ? border.right - picture.right : 0;
        float dy = picture.top > border.top ? border.top - picture.top : picture.bottom < border.bottom ? border.bottom - picture.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (border.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), border.top, dim);
        canvas.drawRect(0, border.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, border.top, border.left, border.bottom, dim);
        canvas.drawRect(border.right, border.top, getWidth(), border.bottom, dim);
        canvas.drawRect(border, line);
        if (tip != null) {
            canvas.drawText(tip, getWidth() / 2f, border.bottom + tipPaint.getTextSize() * 1.5f, tipPaint);
        }
    }
}
