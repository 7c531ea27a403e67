/*
 * Holds one public static boxed Integer constant set to 10002.
 */
package com.beldabex.translate;

public final class LoginCodes {

    public static final Integer appMarketId = 10002;
}
