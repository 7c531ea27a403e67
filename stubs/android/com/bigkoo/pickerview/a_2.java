// Stand-in for the option picker of the Android-PickerView library (com.bigkoo.pickerview 3.x) under its
// obfuscated names: a_2 = OptionsPickerView, a_3 = its Builder, b_2 = its OnOptionsSelectListener
// with a(...) = onOptionsSelect. It is the OptionsPickerView stand-in beside it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

public class a_2 extends OptionsPickerView {

    public interface b_2 {
        void a(int options1, int options2, int options3, View v);
    }

    a_2(a_3 builder) {
        super(builder);
    }

    public static class a_3 extends OptionsPickerView.Builder {

        public a_3(Context context, final b_2 listener) {
            super(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    listener.a(options1, options2, options3, v);
                }
            });
        }

        @Override
        public a_2 J() {
            return new a_2(this);
        }
    }
}
