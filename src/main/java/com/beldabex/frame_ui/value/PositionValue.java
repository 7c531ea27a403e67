/*
 * Carries one public, mutable int position, which the constructor sets.
 */
package com.beldabex.frame_ui.value;

public class PositionValue {
    public int position;

    public PositionValue(int position) {
        this.position = position;
    }
}
