// Stand-in for the radar container of the ModelQQ radar demo views (mr_immortalz), which no registry
// serves; its listener interfaces and their methods keep the demo's obfuscated names. A plain
// FrameLayout that keeps the listeners it is given and reports a tap on a child by its index.
package mr_immortalz.com.modelqq.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RadarViewGroup extends FrameLayout {

    /** Taps on the radar's items. */
    public interface b_2 {
        /** The item at this index was tapped. */
        void a0(int position);
    }

    /** Progress of the radar's scan. */
    public interface c_2 {
        /** The scan reached an item (tag) at this angle. */
        void u(int tag, float angle);

        /** The scan finished. */
        void i();
    }

    private b_2 clickListener;
    private c_2 scanListener;

    public RadarViewGroup(Context context) {
        this(context, null);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiRadarClickListener(b_2 listener) {
        clickListener = listener;
    }

    public void setiRadarScanListener(c_2 listener) {
        scanListener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.a0(indexOfChild(v));
                }
            }
        });
    }
}
