// Stand-in for the dot "waiting" bar of the ModelQQ radar demo views (mr_immortalz), which no
// registry serves; its members keep the demo's obfuscated names. A plain view: three dots, one lit
// in turn while it runs.
package mr_immortalz.com.modelqq.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointWaitBar extends View {

    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int lit;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % 3;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public PointWaitBar(Context context) {
        this(context, null);
    }

    public PointWaitBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /** Starts the dots. */
    public void g() {
        if (!running) {
            running = true;
            post(step);
        }
    }

    /** Stops the dots. */
    public void e() {
        running = false;
        removeCallbacks(step);
    }

    /** Stops the dots for good, when the screen goes away. */
    public void b() {
        e();
        lit = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getHeight() / 2f, getWidth() / 8f);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(running && i == lit ? 255 : 90);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * 3 * r, getHeight() / 2f, r, paint);
        }
    }
}
