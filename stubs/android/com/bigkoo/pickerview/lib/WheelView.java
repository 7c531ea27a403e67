// Stand-in for the wheel of the Android-PickerView library (com.bigkoo.pickerview 3.x), which no
// registry serves: only its divider styles are named by the app, under the real name (DividerType)
// and the obfuscated one (b_2).
package com.bigkoo.pickerview.lib;

public class WheelView {

    public enum DividerType {
        FILL, WRAP
    }

    /** DividerType under its obfuscated name. */
    public enum b_2 {
        FILL, WRAP
    }
}
