/*
 * Defines the Room database that groups seven entity tables and hands out one DAO per table;
 * callers reach every table through the abstract accessors, which Room implements.
 */
package com.beldabex.frame_bus.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.beldabex.frame_bus.data.db.dao.ChatMessageCacheDao;
import com.beldabex.frame_bus.data.db.dao.ChatMessageDao;
import com.beldabex.frame_bus.data.db.dao.ContactsDao;
import com.beldabex.frame_bus.data.db.dao.ConversationDao;
import com.beldabex.frame_bus.data.db.dao.SystemMessageDao;
import com.beldabex.frame_bus.data.db.dao.TranslateMessageDao;
import com.beldabex.frame_bus.data.db.dao.UserDao;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.data.db.tables.SystemMessage;
import com.beldabex.frame_bus.data.db.tables.TranslateMessage;
import com.beldabex.frame_bus.data.db.tables.User;

/**
 * Schema version 1 with exportSchema false means no schema file is written, and changing any
 * listed entity needs a higher version plus a migration, or Room rejects the opened database.
 */
@Database(entities = {User.class, ChatMessage.class, Conversation.class, Contacts.class,
        SystemMessage.class, ChatMessageCache.class, TranslateMessage.class}, version = 1, exportSchema = false)
public abstract class BusinessDatabase extends RoomDatabase {

    // Each accessor returns the DAO bound to this database instance.
    public abstract UserDao userDao();

    public abstract ChatMessageDao chatMessageDao();

    public abstract ConversationDao conversationDao();

    public abstract ContactsDao contactsDao();

    public abstract SystemMessageDao systemMessageDao();

    public abstract ChatMessageCacheDao chatMessageCacheDao();

    public abstract TranslateMessageDao translateMessageDao();
}
