/*
 * Keeps BaseView instances, keyed by hashCode, in push order inside a lazily created singleton;
 * peek returns the most recently inserted entry, or null when empty. Pushing a view that is
 * already present replaces the value but keeps its original position, because LinkedHashMap order
 * follows first insertion.
 */
package com.beldabex.frame_ui.base;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * views 管家，全局单例，按加入顺序管理 view ，一般为 Activity
 * */

public class PageStack {

    private static PageStack instance = null;

    public static PageStack getInstance() {
        if (instance == null)
            instance = new PageStack();
        return instance;
    }

    private LinkedHashMap<Integer, BaseView> items;

    public PageStack() {
        items = new LinkedHashMap<>();
    }

    public BaseView peek() {
        if (items.isEmpty()) {
            return null;
        }
        Map.Entry<Integer, BaseView> entry = lastEntry(items);
        return entry.getValue();
    }

    /**
     * Walks every entry to reach the tail, so each peek costs time linear in the number of views.
     */
    public <K, V> Map.Entry<K, V> lastEntry(LinkedHashMap<K, V> linkedHashMap) {
        Set<Map.Entry<K, V>> entrySet = linkedHashMap.entrySet();
        Iterator<Map.Entry<K, V>> it = entrySet.iterator();
        Map.Entry<K, V> lastEntry = null;
        while (it.hasNext()) {
            lastEntry = it.next();
        }
        return lastEntry;
    }

    public void push(BaseView view) {
        if (view == null)
            return;
        items.put(view.hashCode(), view);
    }


    public void remove(BaseView view) {
        if (view == null)
            return;
        items.remove(view.hashCode());
    }
}
