// Stand-in for a page of the NewbieGuide library (com.app.hubert.guide.model.GuidePage, served only
// outside Maven Central) under the obfuscated names the app calls: k() = newInstance,
// a(view, shape, round, padding, relativeGuide) = addHighLight, l(layout) = setLayoutRes.
package c.c.a.a.d;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** The views this page points out, each with its shape, corner radius and padding. */
    public static class HighLight {
        public final View view;
        public final b_2.a_2 shape;
        public final int round;
        public final int padding;

        HighLight(View view, b_2.a_2 shape, int round, int padding) {
            this.view = view;
            this.shape = shape;
            this.round = round;
            this.padding = padding;
        }
    }

    public final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;

    public static a_2 k() {
        return new a_2();
    }

    public a_2 a(View view, b_2.a_2 shape, int round, int padding, Object relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding));
        return this;
    }

    public a_2 l(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
