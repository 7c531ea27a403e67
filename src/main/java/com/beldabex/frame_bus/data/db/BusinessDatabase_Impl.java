/*
 * Defines, for the Room persistence library, a SQLite database of seven tables: User, ChatMessage,
 * Conversation, Contacts, SystemMessage, ChatMessageCache and TranslateMessage. createOpenHelper
 * wraps a version-1 RoomOpenHelper delegate. The delegate creates or drops those tables and
 * forwards create and open events to registered callbacks. After a migration it compares every
 * table's live schema with the expected columns and throws on the first mismatch. Each open stores
 * the connection and prepares the invalidation tracker that watches all seven tables. The DAO
 * getters build one instance per database object on first use, and clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.beldabex.frame_bus.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.beldabex.frame_bus.data.db.dao.ChatMessageCacheDao;
import com.beldabex.frame_bus.data.db.dao.ChatMessageCacheDao_Impl;
import com.beldabex.frame_bus.data.db.dao.ChatMessageDao;
import com.beldabex.frame_bus.data.db.dao.ChatMessageDao_Impl;
import com.beldabex.frame_bus.data.db.dao.ContactsDao;
import com.beldabex.frame_bus.data.db.dao.ContactsDao_Impl;
import com.beldabex.frame_bus.data.db.dao.ConversationDao;
import com.beldabex.frame_bus.data.db.dao.ConversationDao_Impl;
import com.beldabex.frame_bus.data.db.dao.SystemMessageDao;
import com.beldabex.frame_bus.data.db.dao.SystemMessageDao_Impl;
import com.beldabex.frame_bus.data.db.dao.TranslateMessageDao;
import com.beldabex.frame_bus.data.db.dao.TranslateMessageDao_Impl;
import com.beldabex.frame_bus.data.db.dao.UserDao;
import com.beldabex.frame_bus.data.db.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass returned in place of BusinessDatabase. The suppressions silence unchecked and
 * deprecation warnings raised by the library calls below, such as the TableInfo.Column
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class BusinessDatabase_Impl extends BusinessDatabase {
  // Lazily built DAO, null until chatMessageCacheDao first runs. It is volatile so that a thread
  // reading it outside the lock in the getter sees a fully constructed object published by another
  // thread, not a half-initialised one.
  private volatile ChatMessageCacheDao _chatMessageCacheDao;

  // Lazily built DAO for the ChatMessage table, published through chatMessageDao under the same
  // volatile double-checked pattern.
  private volatile ChatMessageDao _chatMessageDao;

  // Lazily built DAO for the Contacts table, published through contactsDao.
  private volatile ContactsDao _contactsDao;

  // Lazily built DAO for the Conversation table, published through conversationDao.
  private volatile ConversationDao _conversationDao;

  // Lazily built DAO for the SystemMessage table, published through systemMessageDao.
  private volatile SystemMessageDao _systemMessageDao;

  // Lazily built DAO for the TranslateMessage table, published through translateMessageDao.
  private volatile TranslateMessageDao _translateMessageDao;

  // Lazily built DAO for the User table, published through userDao.
  private volatile UserDao _userDao;

  // Builds the low-level helper that opens the database file. The helper's create, open and
  // upgrade events are routed through the RoomOpenHelper delegate defined inline here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The first string passed after it is the same
    // value that createAllTables writes into room_master_table, so RoomOpenHelper can compare what
    // an existing file records with what this class expects. The second string is handed to
    // RoomOpenHelper as a further accepted value. The CREATE statements, the validateMigration
    // maps, the version and these strings describe one schema, so a schema change has to keep them
    // consistent.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs when the database file has no tables yet. Each statement uses IF NOT EXISTS, so
      // running it against a file that already holds a table leaves that table and its rows
      // untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The User primary key is a plain INTEGER without AUTOINCREMENT, so rows keep whatever id
        // the caller supplies, and a second row with the same id conflicts. age is NOT NULL, while
        // every TEXT column here accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `clientId` TEXT, `nickname` TEXT, `phone` TEXT, `portrait` TEXT, `sex` TEXT, `age` INTEGER NOT NULL, `area` TEXT, `hobby` TEXT, `sign` TEXT, `job` TEXT, `bfId` TEXT, PRIMARY KEY(`id`))");
        // ChatMessage has 43 columns, which matches the capacity given to its validation map.
        // SQLite assigns id by AUTOINCREMENT. indexId is the only INTEGER column without NOT NULL,
        // so it can hold null; the other INTEGER columns cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientID` TEXT, `chatClientID` TEXT, `chatModel` INTEGER NOT NULL, `chatType` INTEGER NOT NULL, `extraClientId` TEXT, `msgID` TEXT, `msgTime` TEXT, `msgTimeLine` INTEGER NOT NULL, `showTimeLine` INTEGER NOT NULL, `msgContent` TEXT, `recommendInfo` TEXT, `msgContentType` INTEGER NOT NULL, `msgContentExtra` TEXT, `msgStatus` INTEGER NOT NULL, `originalObjID` TEXT, `filePath` TEXT, `thumbnailFilePath` TEXT, `mediaDuration` INTEGER NOT NULL, `fileInfoJson` TEXT, `showWhere` INTEGER NOT NULL, `translatorType` INTEGER NOT NULL, `translatorInfo` TEXT, `translatorSession` TEXT, `translateResultStatus` INTEGER NOT NULL, `translateResultType` INTEGER NOT NULL, `translationResult` TEXT, `translationOriginalObjID` TEXT, `translationFilePath` TEXT, `translationMediaDuration` INTEGER NOT NULL, `transFileInfoJson` TEXT, `reTranslateResultType` INTEGER NOT NULL, `reTranslationResult` TEXT, `reTranslationOriginalObjID` TEXT, `reTranslationFilePath` TEXT, `reTranslationMediaDuration` INTEGER NOT NULL, `reTransFileInfoJson` TEXT, `fromName` TEXT, `hdKey` TEXT, `source` TEXT, `dest` TEXT, `indexId` INTEGER, `serverSessionId` TEXT)");
        // Conversation has 23 columns. Flags such as isHide, isTop and isFollowing are stored as
        // NOT NULL INTEGER, so a row must give each of them a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationClientID` TEXT, `conversationID` TEXT, `customType` INTEGER NOT NULL, `nameTitle` TEXT, `portrait` TEXT, `friendStatus` INTEGER NOT NULL, `content` TEXT, `msgDate` INTEGER NOT NULL, `conversationMsgID` TEXT, `unReadCount` INTEGER NOT NULL, `vipType` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `fireMsgCountdownTimeLine` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `phone` TEXT, `imagePath` TEXT, `productHasUpdate` INTEGER NOT NULL, `conversationStatus` INTEGER NOT NULL, `conversationDraft` TEXT, `isHide` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `serverSessionId` TEXT)");
        // longitude and latitude are nullable REAL, and contactID is a nullable INTEGER. A contact
        // can therefore be stored with no location and no contact id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loginClientId` TEXT, `clientID` TEXT, `portrait` TEXT, `nickname` TEXT, `phoneNum` TEXT, `sex` INTEGER NOT NULL, `birthday` TEXT, `signature` TEXT, `remarkName` TEXT, `countryCode` TEXT, `contactType` INTEGER NOT NULL, `isShield` INTEGER NOT NULL, `tags` TEXT, `contactID` INTEGER, `locationCountry` TEXT, `locationTime` TEXT, `longitude` REAL, `latitude` REAL)");
        // mediaDuration is TEXT in this table, while ChatMessage and TranslateMessage store their
        // mediaDuration as INTEGER. Code that copies durations between these tables must convert
        // the value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SystemMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `clientId` TEXT, `conversationId` TEXT, `msgTime` TEXT, `msgDate` INTEGER NOT NULL, `showMsgDate` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `content` TEXT, `contentConfig` TEXT, `title` TEXT, `buttonTitle` TEXT, `openUrl` TEXT, `mediaId` TEXT, `mediaPath` TEXT, `mediaDuration` TEXT, `extInfo` TEXT, `indexId` INTEGER, `msgState` INTEGER NOT NULL)");
        // ChatMessageCache is keyed by the text msgId instead of an integer id. Because the key is
        // declared NOT NULL, each row needs a message id and at most one row can exist per id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageCache` (`msgId` TEXT NOT NULL, `chatRecordId` TEXT, `clientID` TEXT, `translatorType` INTEGER NOT NULL, `translatorInfo` TEXT, `translatorSession` TEXT, `translateResultStatus` INTEGER NOT NULL, `translateResultType` INTEGER NOT NULL, `translationResult` TEXT, `translationOriginalObjID` TEXT, `translationFilePath` TEXT, `translationMediaDuration` INTEGER NOT NULL, `transFileInfoJson` TEXT, `reTranslateResultType` INTEGER NOT NULL, `reTranslationResult` TEXT, `reTranslationOriginalObjID` TEXT, `reTranslationFilePath` TEXT, `reTranslationMediaDuration` INTEGER NOT NULL, `reTransFileInfoJson` TEXT, `fromName` TEXT, `indexId` INTEGER, `serverSessionId` TEXT, PRIMARY KEY(`msgId`))");
        // TranslateMessage repeats the ChatMessage layout but has no thumbnailFilePath, indexId or
        // serverSessionId column, giving 40 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TranslateMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientID` TEXT, `chatClientID` TEXT, `chatModel` INTEGER NOT NULL, `chatType` INTEGER NOT NULL, `extraClientId` TEXT, `msgID` TEXT, `msgTime` TEXT, `msgTimeLine` INTEGER NOT NULL, `showTimeLine` INTEGER NOT NULL, `msgContent` TEXT, `recommendInfo` TEXT, `msgContentType` INTEGER NOT NULL, `msgContentExtra` TEXT, `msgStatus` INTEGER NOT NULL, `originalObjID` TEXT, `filePath` TEXT, `mediaDuration` INTEGER NOT NULL, `fileInfoJson` TEXT, `showWhere` INTEGER NOT NULL, `translatorType` INTEGER NOT NULL, `translatorInfo` TEXT, `translatorSession` TEXT, `translateResultStatus` INTEGER NOT NULL, `translateResultType` INTEGER NOT NULL, `translationResult` TEXT, `translationOriginalObjID` TEXT, `translationFilePath` TEXT, `translationMediaDuration` INTEGER NOT NULL, `transFileInfoJson` TEXT, `reTranslateResultType` INTEGER NOT NULL, `reTranslationResult` TEXT, `reTranslationOriginalObjID` TEXT, `reTranslationFilePath` TEXT, `reTranslationMediaDuration` INTEGER NOT NULL, `reTransFileInfoJson` TEXT, `fromName` TEXT, `hdKey` TEXT, `source` TEXT, `dest` TEXT)");
        // room_master_table keeps the schema identity that RoomOpenHelper reads on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one identity row, even if this runs
        // again against a file that already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"84a0fec7353eebde11b3252f1987c042\")");
      }

      // Drops the seven entity tables but not room_master_table. IF EXISTS keeps the call from
      // failing when only some of the tables are present.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `Conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `SystemMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessageCache`");
        _db.execSQL("DROP TABLE IF EXISTS `TranslateMessage`");
      }

      // Runs after createAllTables on a brand-new database. mCallbacks is null when no callbacks
      // were registered, which is why it is checked first. Callbacks run in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including the first one. It runs after creation or migration has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before callbacks run. This
        // lets a callback that queries through the database object reach this connection.
        mDatabase = _db;
        // Prepares change tracking on this connection. Without this step, observers registered
        // with the tracker from createInvalidationTracker would not hear about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After a migration, checks every table against the schema this class was built for. Tables
      // are checked in order from User to TranslateMessage, and the first table that differs
      // throws. The IllegalStateException carries both the expected and the found description, so
      // a bad migration stops the open instead of leaving a mismatched file in use.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The Column arguments are name, declared type, NOT NULL flag and primary-key position,
        // with 0 meaning the column is not part of the key. For example, id is ("INTEGER", true,
        // 1) and nickname is ("TEXT", false, 0). The map capacity of 12 equals the User column
        // count.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUser.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsUser.put("area", new TableInfo.Column("area", "TEXT", false, 0));
        _columnsUser.put("hobby", new TableInfo.Column("hobby", "TEXT", false, 0));
        _columnsUser.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
        _columnsUser.put("job", new TableInfo.Column("job", "TEXT", false, 0));
        _columnsUser.put("bfId", new TableInfo.Column("bfId", "TEXT", false, 0));
        // The foreign-key and index sets are empty because no table here declares any. If a live
        // table had an index, the comparison would fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read describes the table as it exists in the migrated file. equals compares it
        // field by field with the expected description.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Example: if a migration recreated age without NOT NULL, the found column reads
        // notNull=false while the expected one reads true. equals then returns false and the open
        // fails here.
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.beldabex.frame_bus.data.db.tables.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The capacity of 43 matches the ChatMessage column count, so the map does not resize
        // while it is filled.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(43);
        // The AUTOINCREMENT id is expected as a NOT NULL INTEGER at primary-key position 1,
        // matching its CREATE statement.
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChatMessage.put("clientID", new TableInfo.Column("clientID", "TEXT", false, 0));
        _columnsChatMessage.put("chatClientID", new TableInfo.Column("chatClientID", "TEXT", false, 0));
        _columnsChatMessage.put("chatModel", new TableInfo.Column("chatModel", "INTEGER", true, 0));
        _columnsChatMessage.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0));
        _columnsChatMessage.put("extraClientId", new TableInfo.Column("extraClientId", "TEXT", false, 0));
        _columnsChatMessage.put("msgID", new TableInfo.Column("msgID", "TEXT", false, 0));
        _columnsChatMessage.put("msgTime", new TableInfo.Column("msgTime", "TEXT", false, 0));
        _columnsChatMessage.put("msgTimeLine", new TableInfo.Column("msgTimeLine", "INTEGER", true, 0));
        _columnsChatMessage.put("showTimeLine", new TableInfo.Column("showTimeLine", "INTEGER", true, 0));
        _columnsChatMessage.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsChatMessage.put("recommendInfo", new TableInfo.Column("recommendInfo", "TEXT", false, 0));
        _columnsChatMessage.put("msgContentType", new TableInfo.Column("msgContentType", "INTEGER", true, 0));
        _columnsChatMessage.put("msgContentExtra", new TableInfo.Column("msgContentExtra", "TEXT", false, 0));
        _columnsChatMessage.put("msgStatus", new TableInfo.Column("msgStatus", "INTEGER", true, 0));
        _columnsChatMessage.put("originalObjID", new TableInfo.Column("originalObjID", "TEXT", false, 0));
        _columnsChatMessage.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsChatMessage.put("thumbnailFilePath", new TableInfo.Column("thumbnailFilePath", "TEXT", false, 0));
        _columnsChatMessage.put("mediaDuration", new TableInfo.Column("mediaDuration", "INTEGER", true, 0));
        _columnsChatMessage.put("fileInfoJson", new TableInfo.Column("fileInfoJson", "TEXT", false, 0));
        _columnsChatMessage.put("showWhere", new TableInfo.Column("showWhere", "INTEGER", true, 0));
        _columnsChatMessage.put("translatorType", new TableInfo.Column("translatorType", "INTEGER", true, 0));
        _columnsChatMessage.put("translatorInfo", new TableInfo.Column("translatorInfo", "TEXT", false, 0));
        _columnsChatMessage.put("translatorSession", new TableInfo.Column("translatorSession", "TEXT", false, 0));
        _columnsChatMessage.put("translateResultStatus", new TableInfo.Column("translateResultStatus", "INTEGER", true, 0));
        _columnsChatMessage.put("translateResultType", new TableInfo.Column("translateResultType", "INTEGER", true, 0));
        _columnsChatMessage.put("translationResult", new TableInfo.Column("translationResult", "TEXT", false, 0));
        _columnsChatMessage.put("translationOriginalObjID", new TableInfo.Column("translationOriginalObjID", "TEXT", false, 0));
        _columnsChatMessage.put("translationFilePath", new TableInfo.Column("translationFilePath", "TEXT", false, 0));
        _columnsChatMessage.put("translationMediaDuration", new TableInfo.Column("translationMediaDuration", "INTEGER", true, 0));
        _columnsChatMessage.put("transFileInfoJson", new TableInfo.Column("transFileInfoJson", "TEXT", false, 0));
        _columnsChatMessage.put("reTranslateResultType", new TableInfo.Column("reTranslateResultType", "INTEGER", true, 0));
        _columnsChatMessage.put("reTranslationResult", new TableInfo.Column("reTranslationResult", "TEXT", false, 0));
        _columnsChatMessage.put("reTranslationOriginalObjID", new TableInfo.Column("reTranslationOriginalObjID", "TEXT", false, 0));
        _columnsChatMessage.put("reTranslationFilePath", new TableInfo.Column("reTranslationFilePath", "TEXT", false, 0));
        _columnsChatMessage.put("reTranslationMediaDuration", new TableInfo.Column("reTranslationMediaDuration", "INTEGER", true, 0));
        _columnsChatMessage.put("reTransFileInfoJson", new TableInfo.Column("reTransFileInfoJson", "TEXT", false, 0));
        _columnsChatMessage.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0));
        _columnsChatMessage.put("hdKey", new TableInfo.Column("hdKey", "TEXT", false, 0));
        _columnsChatMessage.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsChatMessage.put("dest", new TableInfo.Column("dest", "TEXT", false, 0));
        // indexId is expected to be nullable (false, 0), matching the missing NOT NULL in the
        // CREATE statement. Adding NOT NULL in a migration would fail this check.
        _columnsChatMessage.put("indexId", new TableInfo.Column("indexId", "INTEGER", false, 0));
        _columnsChatMessage.put("serverSessionId", new TableInfo.Column("serverSessionId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        // The table name passed here must match the CREATE statement exactly, because
        // TableInfo.read looks the table up by this name.
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          throw new IllegalStateException("Migration didn't properly handle ChatMessage(com.beldabex.frame_bus.data.db.tables.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // Conversation expects 23 columns, with id as the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(23);
        _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConversation.put("conversationClientID", new TableInfo.Column("conversationClientID", "TEXT", false, 0));
        _columnsConversation.put("conversationID", new TableInfo.Column("conversationID", "TEXT", false, 0));
        _columnsConversation.put("customType", new TableInfo.Column("customType", "INTEGER", true, 0));
        _columnsConversation.put("nameTitle", new TableInfo.Column("nameTitle", "TEXT", false, 0));
        _columnsConversation.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsConversation.put("friendStatus", new TableInfo.Column("friendStatus", "INTEGER", true, 0));
        _columnsConversation.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsConversation.put("msgDate", new TableInfo.Column("msgDate", "INTEGER", true, 0));
        _columnsConversation.put("conversationMsgID", new TableInfo.Column("conversationMsgID", "TEXT", false, 0));
        _columnsConversation.put("unReadCount", new TableInfo.Column("unReadCount", "INTEGER", true, 0));
        _columnsConversation.put("vipType", new TableInfo.Column("vipType", "INTEGER", true, 0));
        _columnsConversation.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0));
        _columnsConversation.put("fireMsgCountdownTimeLine", new TableInfo.Column("fireMsgCountdownTimeLine", "INTEGER", true, 0));
        _columnsConversation.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0));
        _columnsConversation.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsConversation.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0));
        _columnsConversation.put("productHasUpdate", new TableInfo.Column("productHasUpdate", "INTEGER", true, 0));
        _columnsConversation.put("conversationStatus", new TableInfo.Column("conversationStatus", "INTEGER", true, 0));
        _columnsConversation.put("conversationDraft", new TableInfo.Column("conversationDraft", "TEXT", false, 0));
        _columnsConversation.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0));
        _columnsConversation.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0));
        _columnsConversation.put("serverSessionId", new TableInfo.Column("serverSessionId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(_db, "Conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          throw new IllegalStateException("Migration didn't properly handle Conversation(com.beldabex.frame_bus.data.db.tables.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Contacts expects 19 columns. Its two REAL columns are listed as nullable.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(19);
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContacts.put("loginClientId", new TableInfo.Column("loginClientId", "TEXT", false, 0));
        _columnsContacts.put("clientID", new TableInfo.Column("clientID", "TEXT", false, 0));
        _columnsContacts.put("portrait", new TableInfo.Column("portrait", "TEXT", false, 0));
        _columnsContacts.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsContacts.put("phoneNum", new TableInfo.Column("phoneNum", "TEXT", false, 0));
        _columnsContacts.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsContacts.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsContacts.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsContacts.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0));
        _columnsContacts.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsContacts.put("contactType", new TableInfo.Column("contactType", "INTEGER", true, 0));
        _columnsContacts.put("isShield", new TableInfo.Column("isShield", "INTEGER", true, 0));
        _columnsContacts.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsContacts.put("contactID", new TableInfo.Column("contactID", "INTEGER", false, 0));
        _columnsContacts.put("locationCountry", new TableInfo.Column("locationCountry", "TEXT", false, 0));
        _columnsContacts.put("locationTime", new TableInfo.Column("locationTime", "TEXT", false, 0));
        _columnsContacts.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsContacts.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        if (!_infoContacts.equals(_existingContacts)) {
          throw new IllegalStateException("Migration didn't properly handle Contacts(com.beldabex.frame_bus.data.db.tables.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // SystemMessage expects 19 columns.
        final HashMap<String, TableInfo.Column> _columnsSystemMessage = new HashMap<String, TableInfo.Column>(19);
        _columnsSystemMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSystemMessage.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0));
        _columnsSystemMessage.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0));
        _columnsSystemMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0));
        _columnsSystemMessage.put("msgTime", new TableInfo.Column("msgTime", "TEXT", false, 0));
        _columnsSystemMessage.put("msgDate", new TableInfo.Column("msgDate", "INTEGER", true, 0));
        _columnsSystemMessage.put("showMsgDate", new TableInfo.Column("showMsgDate", "INTEGER", true, 0));
        _columnsSystemMessage.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0));
        _columnsSystemMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSystemMessage.put("contentConfig", new TableInfo.Column("contentConfig", "TEXT", false, 0));
        _columnsSystemMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSystemMessage.put("buttonTitle", new TableInfo.Column("buttonTitle", "TEXT", false, 0));
        _columnsSystemMessage.put("openUrl", new TableInfo.Column("openUrl", "TEXT", false, 0));
        _columnsSystemMessage.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0));
        _columnsSystemMessage.put("mediaPath", new TableInfo.Column("mediaPath", "TEXT", false, 0));
        // mediaDuration is checked as TEXT, matching this table's CREATE statement rather than the
        // INTEGER used in the message tables.
        _columnsSystemMessage.put("mediaDuration", new TableInfo.Column("mediaDuration", "TEXT", false, 0));
        _columnsSystemMessage.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0));
        _columnsSystemMessage.put("indexId", new TableInfo.Column("indexId", "INTEGER", false, 0));
        _columnsSystemMessage.put("msgState", new TableInfo.Column("msgState", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemMessage = new TableInfo("SystemMessage", _columnsSystemMessage, _foreignKeysSystemMessage, _indicesSystemMessage);
        final TableInfo _existingSystemMessage = TableInfo.read(_db, "SystemMessage");
        if (!_infoSystemMessage.equals(_existingSystemMessage)) {
          throw new IllegalStateException("Migration didn't properly handle SystemMessage(com.beldabex.frame_bus.data.db.tables.SystemMessage).\n"
                  + " Expected:\n" + _infoSystemMessage + "\n"
                  + " Found:\n" + _existingSystemMessage);
        }
        // ChatMessageCache expects 22 columns. It is the only table here whose key column is TEXT.
        final HashMap<String, TableInfo.Column> _columnsChatMessageCache = new HashMap<String, TableInfo.Column>(22);
        // msgId is NOT NULL at primary-key position 1, matching PRIMARY KEY(`msgId`) and the NOT
        // NULL declared on that column.
        _columnsChatMessageCache.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsChatMessageCache.put("chatRecordId", new TableInfo.Column("chatRecordId", "TEXT", false, 0));
        _columnsChatMessageCache.put("clientID", new TableInfo.Column("clientID", "TEXT", false, 0));
        _columnsChatMessageCache.put("translatorType", new TableInfo.Column("translatorType", "INTEGER", true, 0));
        _columnsChatMessageCache.put("translatorInfo", new TableInfo.Column("translatorInfo", "TEXT", false, 0));
        _columnsChatMessageCache.put("translatorSession", new TableInfo.Column("translatorSession", "TEXT", false, 0));
        _columnsChatMessageCache.put("translateResultStatus", new TableInfo.Column("translateResultStatus", "INTEGER", true, 0));
        _columnsChatMessageCache.put("translateResultType", new TableInfo.Column("translateResultType", "INTEGER", true, 0));
        _columnsChatMessageCache.put("translationResult", new TableInfo.Column("translationResult", "TEXT", false, 0));
        _columnsChatMessageCache.put("translationOriginalObjID", new TableInfo.Column("translationOriginalObjID", "TEXT", false, 0));
        _columnsChatMessageCache.put("translationFilePath", new TableInfo.Column("translationFilePath", "TEXT", false, 0));
        _columnsChatMessageCache.put("translationMediaDuration", new TableInfo.Column("translationMediaDuration", "INTEGER", true, 0));
        _columnsChatMessageCache.put("transFileInfoJson", new TableInfo.Column("transFileInfoJson", "TEXT", false, 0));
        _columnsChatMessageCache.put("reTranslateResultType", new TableInfo.Column("reTranslateResultType", "INTEGER", true, 0));
        _columnsChatMessageCache.put("reTranslationResult", new TableInfo.Column("reTranslationResult", "TEXT", false, 0));
        _columnsChatMessageCache.put("reTranslationOriginalObjID", new TableInfo.Column("reTranslationOriginalObjID", "TEXT", false, 0));
        _columnsChatMessageCache.put("reTranslationFilePath", new TableInfo.Column("reTranslationFilePath", "TEXT", false, 0));
        _columnsChatMessageCache.put("reTranslationMediaDuration", new TableInfo.Column("reTranslationMediaDuration", "INTEGER", true, 0));
        _columnsChatMessageCache.put("reTransFileInfoJson", new TableInfo.Column("reTransFileInfoJson", "TEXT", false, 0));
        _columnsChatMessageCache.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0));
        _columnsChatMessageCache.put("indexId", new TableInfo.Column("indexId", "INTEGER", false, 0));
        _columnsChatMessageCache.put("serverSessionId", new TableInfo.Column("serverSessionId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessageCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessageCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessageCache = new TableInfo("ChatMessageCache", _columnsChatMessageCache, _foreignKeysChatMessageCache, _indicesChatMessageCache);
        final TableInfo _existingChatMessageCache = TableInfo.read(_db, "ChatMessageCache");
        if (!_infoChatMessageCache.equals(_existingChatMessageCache)) {
          throw new IllegalStateException("Migration didn't properly handle ChatMessageCache(com.beldabex.frame_bus.data.db.tables.ChatMessageCache).\n"
                  + " Expected:\n" + _infoChatMessageCache + "\n"
                  + " Found:\n" + _existingChatMessageCache);
        }
        // TranslateMessage expects 40 columns, three fewer than ChatMessage.
        final HashMap<String, TableInfo.Column> _columnsTranslateMessage = new HashMap<String, TableInfo.Column>(40);
        _columnsTranslateMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTranslateMessage.put("clientID", new TableInfo.Column("clientID", "TEXT", false, 0));
        _columnsTranslateMessage.put("chatClientID", new TableInfo.Column("chatClientID", "TEXT", false, 0));
        _columnsTranslateMessage.put("chatModel", new TableInfo.Column("chatModel", "INTEGER", true, 0));
        _columnsTranslateMessage.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0));
        _columnsTranslateMessage.put("extraClientId", new TableInfo.Column("extraClientId", "TEXT", false, 0));
        _columnsTranslateMessage.put("msgID", new TableInfo.Column("msgID", "TEXT", false, 0));
        _columnsTranslateMessage.put("msgTime", new TableInfo.Column("msgTime", "TEXT", false, 0));
        _columnsTranslateMessage.put("msgTimeLine", new TableInfo.Column("msgTimeLine", "INTEGER", true, 0));
        _columnsTranslateMessage.put("showTimeLine", new TableInfo.Column("showTimeLine", "INTEGER", true, 0));
        _columnsTranslateMessage.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsTranslateMessage.put("recommendInfo", new TableInfo.Column("recommendInfo", "TEXT", false, 0));
        _columnsTranslateMessage.put("msgContentType", new TableInfo.Column("msgContentType", "INTEGER", true, 0));
        _columnsTranslateMessage.put("msgContentExtra", new TableInfo.Column("msgContentExtra", "TEXT", false, 0));
        _columnsTranslateMessage.put("msgStatus", new TableInfo.Column("msgStatus", "INTEGER", true, 0));
        _columnsTranslateMessage.put("originalObjID", new TableInfo.Column("originalObjID", "TEXT", false, 0));
        _columnsTranslateMessage.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsTranslateMessage.put("mediaDuration", new TableInfo.Column("mediaDuration", "INTEGER", true, 0));
        _columnsTranslateMessage.put("fileInfoJson", new TableInfo.Column("fileInfoJson", "TEXT", false, 0));
        _columnsTranslateMessage.put("showWhere", new TableInfo.Column("showWhere", "INTEGER", true, 0));
        _columnsTranslateMessage.put("translatorType", new TableInfo.Column("translatorType", "INTEGER", true, 0));
        _columnsTranslateMessage.put("translatorInfo", new TableInfo.Column("translatorInfo", "TEXT", false, 0));
        _columnsTranslateMessage.put("translatorSession", new TableInfo.Column("translatorSession", "TEXT", false, 0));
        _columnsTranslateMessage.put("translateResultStatus", new TableInfo.Column("translateResultStatus", "INTEGER", true, 0));
        _columnsTranslateMessage.put("translateResultType", new TableInfo.Column("translateResultType", "INTEGER", true, 0));
        _columnsTranslateMessage.put("translationResult", new TableInfo.Column("translationResult", "TEXT", false, 0));
        _columnsTranslateMessage.put("translationOriginalObjID", new TableInfo.Column("translationOriginalObjID", "TEXT", false, 0));
        _columnsTranslateMessage.put("translationFilePath", new TableInfo.Column("translationFilePath", "TEXT", false, 0));
        _columnsTranslateMessage.put("translationMediaDuration", new TableInfo.Column("translationMediaDuration", "INTEGER", true, 0));
        _columnsTranslateMessage.put("transFileInfoJson", new TableInfo.Column("transFileInfoJson", "TEXT", false, 0));
        _columnsTranslateMessage.put("reTranslateResultType", new TableInfo.Column("reTranslateResultType", "INTEGER", true, 0));
        _columnsTranslateMessage.put("reTranslationResult", new TableInfo.Column("reTranslationResult", "TEXT", false, 0));
        _columnsTranslateMessage.put("reTranslationOriginalObjID", new TableInfo.Column("reTranslationOriginalObjID", "TEXT", false, 0));
        _columnsTranslateMessage.put("reTranslationFilePath", new TableInfo.Column("reTranslationFilePath", "TEXT", false, 0));
        _columnsTranslateMessage.put("reTranslationMediaDuration", new TableInfo.Column("reTranslationMediaDuration", "INTEGER", true, 0));
        _columnsTranslateMessage.put("reTransFileInfoJson", new TableInfo.Column("reTransFileInfoJson", "TEXT", false, 0));
        _columnsTranslateMessage.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0));
        _columnsTranslateMessage.put("hdKey", new TableInfo.Column("hdKey", "TEXT", false, 0));
        _columnsTranslateMessage.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsTranslateMessage.put("dest", new TableInfo.Column("dest", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslateMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslateMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslateMessage = new TableInfo("TranslateMessage", _columnsTranslateMessage, _foreignKeysTranslateMessage, _indicesTranslateMessage);
        final TableInfo _existingTranslateMessage = TableInfo.read(_db, "TranslateMessage");
        if (!_infoTranslateMessage.equals(_existingTranslateMessage)) {
          throw new IllegalStateException("Migration didn't properly handle TranslateMessage(com.beldabex.frame_bus.data.db.tables.TranslateMessage).\n"
                  + " Expected:\n" + _infoTranslateMessage + "\n"
                  + " Found:\n" + _existingTranslateMessage);
        }
      }
    }, "84a0fec7353eebde11b3252f1987c042", "301b514a7eeff07cbd319d5e2faf5849");
    // The context and file name come from the configuration the database was built with. The
    // RoomOpenHelper is installed as the callback, so opening, creating and upgrading all pass
    // through the delegate above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _helperConfiguration = builder.build();
    // The factory chosen in the configuration creates the actual helper. Replacing the factory
    // therefore changes how the file is opened, but the schema callbacks stay the same.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_helperConfiguration);
    return _helper;
  }

  // The tracker is given every table name from createAllTables. A table missing from this list
  // would not notify observers when its rows change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User","ChatMessage","Conversation","Contacts","SystemMessage","ChatMessageCache","TranslateMessage");
  }

  // Deletes every row from all seven tables but keeps the tables, room_master_table and the schema
  // version.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // The writable connection is taken before the transaction starts, so the finally block can use
    // the same connection for the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database object rather than the raw connection, so
      // Room's own transaction bookkeeping covers it. Either all seven deletes commit or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `ChatMessage`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `Contacts`");
      _db.execSQL("DELETE FROM `SystemMessage`");
      _db.execSQL("DELETE FROM `ChatMessageCache`");
      _db.execSQL("DELETE FROM `TranslateMessage`");
      // If any delete throws, this line is skipped and endTransaction rolls back all the deletes.
      super.setTransactionSuccessful();
    } finally {
      // This is in finally so the transaction is closed even when a delete failed.
      super.endTransaction();
      // A FULL checkpoint moves pending write-ahead-log pages into the main file. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller already had an outer transaction
      // open, this skips compaction instead of failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy initialisation: the fast path reads the volatile field without locking,
  // and the lock is taken only while the field is still null.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on the database object, shared by all seven getters. Two threads racing here
      // therefore build one UserDao, not two.
      synchronized(this) {
        // Rechecked under the lock because another thread may have built the DAO between the first
        // check and taking the lock.
        if(_userDao == null) {
          // The DAO receives this database, so its queries run through the same helper,
          // transactions and invalidation tracker.
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy pattern as userDao. It returns one ChatMessageDao for the lifetime of this database
  // object.
  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock so concurrent first calls share a single instance.
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  // Same lazy pattern. It returns one TranslateMessageDao per database object.
  @Override
  public TranslateMessageDao translateMessageDao() {
    if (_translateMessageDao != null) {
      return _translateMessageDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock so concurrent first calls share a single instance.
        if(_translateMessageDao == null) {
          _translateMessageDao = new TranslateMessageDao_Impl(this);
        }
        return _translateMessageDao;
      }
    }
  }

  // Same lazy pattern. It returns one ConversationDao per database object.
  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock so concurrent first calls share a single instance.
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  // Same lazy pattern. It returns one ContactsDao per database object.
  @Override
  public ContactsDao contactsDao() {
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock so concurrent first calls share a single instance.
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  // Same lazy pattern. It returns one SystemMessageDao per database object.
  @Override
  public SystemMessageDao systemMessageDao() {
    if (_systemMessageDao != null) {
      return _systemMessageDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock so concurrent first calls share a single instance.
        if(_systemMessageDao == null) {
          _systemMessageDao = new SystemMessageDao_Impl(this);
        }
        return _systemMessageDao;
      }
    }
  }

  // Same lazy pattern. It returns one ChatMessageCacheDao per database object.
  @Override
  public ChatMessageCacheDao chatMessageCacheDao() {
    if (_chatMessageCacheDao != null) {
      return _chatMessageCacheDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock so concurrent first calls share a single instance.
        if(_chatMessageCacheDao == null) {
          _chatMessageCacheDao = new ChatMessageCacheDao_Impl(this);
        }
        return _chatMessageCacheDao;
      }
    }
  }
}
