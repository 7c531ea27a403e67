// Stand-in for the radar sweep view of the ModelQQ radar demo views (mr_immortalz), which no registry
// serves; its members keep the demo's obfuscated names. A plain view: a ring with a sweep line that
// turns while the view is shown, until t() stops it.
package mr_immortalz.com.modelqq.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning = true;
    private float angle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            angle = (angle + 6) % 360;
            invalidate();
            postDelayed(this, 40);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scanning) {
            post(turn);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    /** Stops the sweep. */
    public void t() {
        scanning = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 2;
        canvas.drawCircle(cx, cy, r, paint);
        double rad = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), paint);
    }
}
