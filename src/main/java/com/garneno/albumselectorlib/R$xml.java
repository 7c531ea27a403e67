/*
 * Holds int identifiers for two XML resources as compile-time constants.
 */
package com.garneno.albumselectorlib;

public final class R$xml {
    public static final int file_provider_paths = 2132017154;
    public static final int provider_paths = 2132017157;

    private R$xml() {
    }
}
