/*
 * A plain holder of public start, end and text fields; the ints default to 0 and text defaults to
 * null.
 */
package com.beldabex.frame_ui.value;

public class SelectionInfo {
    public int start;
    public int end;
    public String text;
}
