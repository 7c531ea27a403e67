/*
 * Draws a column of letters against the right padding edge, each centred in an equal slice of the
 * view's height, and turns touches on that column into a chosen index. onTouchEvent records the
 * finger's y and the index, calls all three listener methods whenever the index changes, and
 * invalidates. onDraw then reads those same two fields to draw the wave bump, the ball and the
 * highlighted letter. Lifting or cancelling the touch sets the choice back to none, which hides
 * the wave. setLetters stores the given list, and the other setters restyle and redraw.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Letter index bar along the right edge. Touching or sliding over it picks a letter: the letter
 * turns to the chosen colour, a wave bulges out of the edge beside it with a ball that shows the
 * letter large, and the listener hears each new letter. Touches left of the letter column pass
 * through to the views below.
 */
public class WaveSideBar extends View {

    /**
     * Default entries: 26 letters plus "#", so 27 slices.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnLetterChangeListener listener;
    private int textColor = Color.GRAY;
    private int textColorChoose = Color.WHITE;
    private int waveColor = Color.BLUE;
    /**
     * textSize, radius and circleRadius are pixel values, with defaults of 12, 20 and 24 dp
     * converted by the screen density.
     */
    private float textSize;
    private float radius;
    /**
     * Radius of the ball, and also the text size of the large letter drawn inside it.
     */
    private float circleRadius;
    /**
     * -1 means nothing is chosen; any other value is an index into letters, and only touches set
     * it.
     */
    private int choose = -1;
    /**
     * The wave and the ball follow the raw finger y, not the chosen letter's centre.
     */
    private float touchY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSize = 12 * density;
        radius = 20 * density;
        circleRadius = 24 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Each method hears every newly picked letter; implement the one you need.
     */
    public interface OnLetterChangeListener {
        default void onLetterChanged(String letter) {
        }

        default void onTouchLetterChanged(String letter) {
        }

        default void onLetterChange(String letter) {
        }
    }

    public void setOnTouchLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextColorChoose(int textColorChoose) {
        this.textColorChoose = textColorChoose;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    private float columnWidth() {
        // Column width is twice the text size, 24 dp by default.
        return textSize * 2;
    }

    private float itemHeight() {
        // Zero when the list is empty; touch handling avoids dividing by it by rejecting
        // ACTION_DOWN in that case.
        return letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // At density 3, the column is 72 px, so in a 100 px wide bar with no padding a
                // down at x < 28 is refused; a refused down also keeps the rest of that gesture
                // from reaching this view.
                if (letters.isEmpty() || event.getX() < getWidth() - getPaddingRight() - columnWidth()) {
                    return false;
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                // Slices are equal: a height of 540 with 27 entries gives 20 px each, so y 105
                // picks index 5, "F"; the clamp handles fingers dragged past the top or bottom.
                int index = (int) (touchY / itemHeight());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // The listener hears only changes, so sliding within one slice reports once; since
                // up resets choose, the next touch on the same letter reports it again.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        String letter = letters.get(index);
                        listener.onLetterChanged(letter);
                        listener.onTouchLetterChanged(letter);
                        listener.onLetterChange(letter);
                    }
                }
                // Redraws on every move, so the wave tracks the finger even when the letter does
                // not change.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() - getPaddingRight();
        float centerX = right - columnWidth() / 2;
        float itemHeight = itemHeight();
        if (choose >= 0) {
            // The wave: a bump out of the right edge, centred on the finger.
            wavePaint.setColor(waveColor);
            wavePath.reset();
            // The closed shape runs three radii above and below the finger along the edge and
            // bulges left by columnWidth + radius; with a 60 px radius it is 360 px tall.
            wavePath.moveTo(right, touchY - radius * 3);
            wavePath.cubicTo(right, touchY - radius * 1.5f, right - columnWidth() - radius, touchY - radius, right - columnWidth() - radius, touchY);
            wavePath.cubicTo(right - columnWidth() - radius, touchY + radius, right, touchY + radius * 1.5f, right, touchY + radius * 3);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
            // The ball with the letter, left of the wave.
            float ballX = right - columnWidth() - radius * 2 - circleRadius;
            canvas.drawCircle(ballX, touchY, circleRadius, wavePaint);
            textPaint.setColor(textColorChoose);
            textPaint.setTextSize(circleRadius);
            // Subtracting half of descent + ascent (ascent is negative) moves the baseline so the
            // glyph's middle sits on touchY.
            canvas.drawText(letters.get(choose), ballX, touchY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // Puts back the column size, since the ball letter was drawn at circleRadius.
        textPaint.setTextSize(textSize);
        for (int i = 0; i < letters.size(); i++) {
            textPaint.setColor(i == choose ? textColorChoose : textColor);
            // With 20 px slices, the first letter is centred at y 10 and the second at 30.
            float y = itemHeight * i + itemHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(letters.get(i), centerX, y, textPaint);
        }
    }
}
