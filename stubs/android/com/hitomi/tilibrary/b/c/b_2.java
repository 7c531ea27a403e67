// Stand-in for the number page indicator of the Transferee image viewer (com.hitomi.tilibrary, served
// only outside Maven Central), under its obfuscated name: shows "page/total" over the viewer.
package com.hitomi.tilibrary.b.c;

import android.widget.TextView;

public class b_2 {

    public void onPageSelected(TextView label, int position, int count) {
        label.setText((position + 1) + "/" + count);
    }
}
