/*
 * Offers one static write method taking a string; its body is empty, so calling it has no effect.
 */
package com.beldabex.frame_ui.crash;

public class LogUtils {
    public static void write(String str){
    }
}
