/*
 * Static key-value store shared across the process; putIfAbsent keeps the first value stored for a
 * key, even null, until clear.
 */
package com.beldabex.frame_ui.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的内存缓存
 * */

public class MemoryCache {

    private static Map<String, Object> cache = new HashMap<>();

    public static void clear() {
        cache.clear();
    }

    public static void putIfAbsent(String key, Object v) {
        if(!cache.containsKey(key))
            cache.put(key, v);
    }
}
