/*
 * Keeps a shared cache of recent keys, each built as login + ":/" + message id, so that repeated
 * incoming messages can be rejected. The two batch methods fill the cache from lists of stored
 * chat or system messages and switch on blocking; until one of them has run, isDuplicate only
 * records keys and never reports a duplicate. The two has... methods check the business database
 * by index id instead and leave the cache unchanged. All callers share the one instance from
 * getInstance, so they share its cache and flag.
 */
package com.beldabex.frame_bus.message.dispatch;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.SystemMessage;

import java.util.Collections;
import java.util.List;

/**
 * 消息去重, 以 "login:/message" 为键缓存最近的消息, 拦截重复到达的消息.
 */
public class MessageDeduplicator {
    private static final String TAG = "c";

    /**
     * Becomes true after either batch method gets a non-null list, even an empty one, and is never
     * set back to false.
     */
    private boolean primed = false; // 批量加入消息之后才开始拦截重复消息
    /**
     * Holds at most 5000 entries by count. Once 5000 newer distinct keys have been added, the
     * oldest key is dropped and a repeat of it is no longer caught.
     */
    private LruCache recentKeys = new LruCache<String, String>(5000); // 缓存的大小

    public static MessageDeduplicator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static MessageDeduplicator INSTANCE = new MessageDeduplicator();
    }

    private MessageDeduplicator() {
    }

    /**
     * 消息重复检查
     */
    public boolean isDuplicate(final String login, final String message) {
        // Empty input is only logged and the check goes on. A null login gives the key "null:/..."
        // in string concatenation.
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(message)) {
            Log.e(TAG, "拦截无效 login: " + login + ", message: " + message);
        }

        String key = login + ":/" + message;
        Object serial = recentKeys.get(key);
        // The stored value is the key itself, so any hit here also passes the equality test.
        if (primed && serial != null && TextUtils.equals((String) serial, key)) {
            Log.d(TAG, "拦截消息 login: " + login + ", message: " + message);
            return true;
        }
        // Keys are recorded before priming too, so a message first seen before a batch load still
        // counts as a duplicate afterwards.
        recentKeys.put(key, key);
        return false;
    }

    /**
     * 查询数据库中是否已有该 indexId 的聊天消息
     */
    public boolean hasChatMessage(final String login, final Long index) {
        if (index == null) {
            return false;
        }
        // True when the DAO finds a row for this login and index id, false when it returns null.
        return FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchChatMsgWithIndexId(login, index) != null ? true : false;
    }

    public boolean hasSystemMessage(final String login, final Long index) {
        if (index == null) {
            return false;
        }
        return FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                .searchSystemMsgWithIndexId(login, index) != null ? true : false;
    }

    public Long addChatMessages(List<ChatMessage> queue) {
        if (queue == null) {
            return null;
        }
        Long oldest = null;
        // Reverses the caller's list in place, so the caller sees it reversed afterwards. The
        // value returned is the index id of the last element of the list as passed in, or null for
        // an empty list.
        Collections.reverse(queue);
        for (ChatMessage message : queue) {
            if (oldest == null) {
                oldest = message.getIndexId();
            }

            String key = message.getClientID() + ":/" + message.getMsgID();
            recentKeys.put(key, key);
        }
        // Set even when the list is empty.
        primed = true;

        return oldest;
    }

    public Long addSystemMessages(List<SystemMessage> queue) {
        if (queue == null) {
            return null;
        }
        Long oldest = null;
        Collections.reverse(queue);
        for (SystemMessage message : queue) {
            if (oldest == null) {
                oldest = message.getIndexId();
            }

            // Uses the same ":/" key format as isDuplicate, from the message's client id and
            // message id.
            String key = message.getClientId() + ":/" + message.getMsgId();
            recentKeys.put(key, key);
        }
        primed = true;

        return oldest;
    }

}
