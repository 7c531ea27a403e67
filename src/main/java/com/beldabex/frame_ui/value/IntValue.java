/*
 * An immutable wrapper for one int, set once in the constructor and read through getValue.
 */
package com.beldabex.frame_ui.value;

public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
