/*
 * An immutable wrapper around one boolean, set in the constructor and exposed only through a
 * getter.
 */
package com.beldabex.frame_ui.value;

public class BooleanValue {
    private boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
