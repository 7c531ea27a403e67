/*
 * Implements ChatMessageCacheDao against a RoomDatabase. The constructor builds one insertion
 * adapter and one deletion adapter, each binding entity fields to the positional parameters of a
 * fixed statement. Both batch writes run inside a transaction, so a list is written or removed as
 * a whole. The search binds clientID, reads column positions by name once, and copies each row
 * into a new ChatMessageCache.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChatMessageCacheDao_Impl implements ChatMessageCacheDao {
  /**
   * Database that every statement here runs against; its transactions wrap the batch writes.
   */
  private final RoomDatabase __db;

  /**
   * Prepares the INSERT OR REPLACE statement and binds each row of a batch into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatMessageCache;

  /**
   * Deletes the rows that match an entity's msgId; the entity's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatMessageCache;

  public ChatMessageCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessageCache = new EntityInsertionAdapter<ChatMessageCache>(__db) {
      @Override
      public String createQuery() {
        // Lists 22 columns with 22 placeholders, and the bind indices below follow this order, so
        // adding or moving a column means changing both together. OR REPLACE makes a row that
        // clashes on a unique key overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `ChatMessageCache`(`msgId`,`chatRecordId`,`clientID`,`translatorType`,`translatorInfo`,`translatorSession`,`translateResultStatus`,`translateResultType`,`translationResult`,`translationOriginalObjID`,`translationFilePath`,`translationMediaDuration`,`transFileInfoJson`,`reTranslateResultType`,`reTranslationResult`,`reTranslationOriginalObjID`,`reTranslationFilePath`,`reTranslationMediaDuration`,`reTransFileInfoJson`,`fromName`,`indexId`,`serverSessionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageCache value) {
        // Nullable strings bind SQL NULL explicitly rather than passing null to bindString.
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
        if (value.getChatRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatRecordId());
        }
        // clientID is read as a field rather than through a getter, and is bound at position 3,
        // matching the column it is later filtered on.
        if (value.clientID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.clientID);
        }
        // Primitive int and long fields bind directly with bindLong, so they are never stored as
        // NULL; an unset field is stored as 0.
        stmt.bindLong(4, value.getTranslatorType());
        if (value.getTranslatorInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslatorInfo());
        }
        if (value.getTranslatorSession() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTranslatorSession());
        }
        stmt.bindLong(7, value.getTranslateResultStatus());
        stmt.bindLong(8, value.getTranslateResultType());
        if (value.getTranslationResult() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTranslationResult());
        }
        if (value.getTranslationOriginalObjID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTranslationOriginalObjID());
        }
        if (value.getTranslationFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTranslationFilePath());
        }
        stmt.bindLong(12, value.getTranslationMediaDuration());
        if (value.getTransFileInfoJson() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTransFileInfoJson());
        }
        stmt.bindLong(14, value.getReTranslateResultType());
        if (value.getReTranslationResult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReTranslationResult());
        }
        if (value.getReTranslationOriginalObjID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReTranslationOriginalObjID());
        }
        if (value.getReTranslationFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReTranslationFilePath());
        }
        stmt.bindLong(18, value.getReTranslationMediaDuration());
        if (value.getReTransFileInfoJson() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getReTransFileInfoJson());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFromName());
        }
        // indexId is a boxed Long, so unlike the other numeric fields it can be stored as NULL,
        // which the read path restores through isNull.
        if (value.getIndexId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getIndexId());
        }
        if (value.getServerSessionId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getServerSessionId());
        }
      }
    };
    this.__deletionAdapterOfChatMessageCache = new EntityDeletionOrUpdateAdapter<ChatMessageCache>(__db) {
      @Override
      public String createQuery() {
        // Matches on msgId alone; a null msgId binds NULL, and because NULL never equals anything
        // in SQL, that entity deletes no row.
        return "DELETE FROM `ChatMessageCache` WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageCache value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
      }
    };
  }

  @Override
  public void insertChatMsg(List<ChatMessageCache> chatMessage) {
    // The whole list goes in as one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessageCache.insert(chatMessage);
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed, either committed or rolled back, even
      // when insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteChatMessage(List<ChatMessageCache> chatMessage) {
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows it removed; e.g. three entities, one of which
      // has no matching msgId, give 2.
      int _total = 0;
      _total += __deletionAdapterOfChatMessageCache.handleMultiple(chatMessage);
      // Marked successful only after every delete has run, so a failure part-way leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatMessageCache> searchAllChatMsg(String clientID) {
    // '==' is SQLite equality; the clientID parameter becomes the single '?' bound below.
    final String _sql = "SELECT * FROM ChatMessageCache WHERE clientID == ?";
    // Taken from a shared pool with one argument slot, and must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null clientID binds NULL, and clientID == NULL matches no row, so the result is an empty
    // list rather than the rows whose clientID is null.
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a column missing from the
      // table throws here instead of reading the wrong field.
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfChatRecordId = _cursor.getColumnIndexOrThrow("chatRecordId");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfTranslatorType = _cursor.getColumnIndexOrThrow("translatorType");
      final int _cursorIndexOfTranslatorInfo = _cursor.getColumnIndexOrThrow("translatorInfo");
      final int _cursorIndexOfTranslatorSession = _cursor.getColumnIndexOrThrow("translatorSession");
      final int _cursorIndexOfTranslateResultStatus = _cursor.getColumnIndexOrThrow("translateResultStatus");
      final int _cursorIndexOfTranslateResultType = _cursor.getColumnIndexOrThrow("translateResultType");
      final int _cursorIndexOfTranslationResult = _cursor.getColumnIndexOrThrow("translationResult");
      final int _cursorIndexOfTranslationOriginalObjID = _cursor.getColumnIndexOrThrow("translationOriginalObjID");
      final int _cursorIndexOfTranslationFilePath = _cursor.getColumnIndexOrThrow("translationFilePath");
      final int _cursorIndexOfTranslationMediaDuration = _cursor.getColumnIndexOrThrow("translationMediaDuration");
      final int _cursorIndexOfTransFileInfoJson = _cursor.getColumnIndexOrThrow("transFileInfoJson");
      final int _cursorIndexOfReTranslateResultType = _cursor.getColumnIndexOrThrow("reTranslateResultType");
      final int _cursorIndexOfReTranslationResult = _cursor.getColumnIndexOrThrow("reTranslationResult");
      final int _cursorIndexOfReTranslationOriginalObjID = _cursor.getColumnIndexOrThrow("reTranslationOriginalObjID");
      final int _cursorIndexOfReTranslationFilePath = _cursor.getColumnIndexOrThrow("reTranslationFilePath");
      final int _cursorIndexOfReTranslationMediaDuration = _cursor.getColumnIndexOrThrow("reTranslationMediaDuration");
      final int _cursorIndexOfReTransFileInfoJson = _cursor.getColumnIndexOrThrow("reTransFileInfoJson");
      final int _cursorIndexOfFromName = _cursor.getColumnIndexOrThrow("fromName");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Sized to the row count up front; with no matching rows the loop never runs and an empty
      // list, never null, is returned.
      final List<ChatMessageCache> _result = new ArrayList<ChatMessageCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageCache _item;
        // Each row gets a fresh object filled through setters, so no two items in the list share
        // state.
        _item = new ChatMessageCache();
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpChatRecordId;
        _tmpChatRecordId = _cursor.getString(_cursorIndexOfChatRecordId);
        _item.setChatRecordId(_tmpChatRecordId);
        final String _tmpClientID;
        _tmpClientID = _cursor.getString(_cursorIndexOfClientID);
        _item.clientID = _tmpClientID;
        final int _tmpTranslatorType;
        // Primitive columns are read with getInt or getLong and no null check, since the insert
        // path above never stores NULL for them.
        _tmpTranslatorType = _cursor.getInt(_cursorIndexOfTranslatorType);
        _item.setTranslatorType(_tmpTranslatorType);
        final String _tmpTranslatorInfo;
        _tmpTranslatorInfo = _cursor.getString(_cursorIndexOfTranslatorInfo);
        _item.setTranslatorInfo(_tmpTranslatorInfo);
        final String _tmpTranslatorSession;
        _tmpTranslatorSession = _cursor.getString(_cursorIndexOfTranslatorSession);
        _item.setTranslatorSession(_tmpTranslatorSession);
        final int _tmpTranslateResultStatus;
        _tmpTranslateResultStatus = _cursor.getInt(_cursorIndexOfTranslateResultStatus);
        _item.setTranslateResultStatus(_tmpTranslateResultStatus);
        final int _tmpTranslateResultType;
        _tmpTranslateResultType = _cursor.getInt(_cursorIndexOfTranslateResultType);
        _item.setTranslateResultType(_tmpTranslateResultType);
        final String _tmpTranslationResult;
        _tmpTranslationResult = _cursor.getString(_cursorIndexOfTranslationResult);
        _item.setTranslationResult(_tmpTranslationResult);
        final String _tmpTranslationOriginalObjID;
        _tmpTranslationOriginalObjID = _cursor.getString(_cursorIndexOfTranslationOriginalObjID);
        _item.setTranslationOriginalObjID(_tmpTranslationOriginalObjID);
        final String _tmpTranslationFilePath;
        _tmpTranslationFilePath = _cursor.getString(_cursorIndexOfTranslationFilePath);
        _item.setTranslationFilePath(_tmpTranslationFilePath);
        final long _tmpTranslationMediaDuration;
        _tmpTranslationMediaDuration = _cursor.getLong(_cursorIndexOfTranslationMediaDuration);
        _item.setTranslationMediaDuration(_tmpTranslationMediaDuration);
        final String _tmpTransFileInfoJson;
        _tmpTransFileInfoJson = _cursor.getString(_cursorIndexOfTransFileInfoJson);
        _item.setTransFileInfoJson(_tmpTransFileInfoJson);
        final int _tmpReTranslateResultType;
        _tmpReTranslateResultType = _cursor.getInt(_cursorIndexOfReTranslateResultType);
        _item.setReTranslateResultType(_tmpReTranslateResultType);
        final String _tmpReTranslationResult;
        _tmpReTranslationResult = _cursor.getString(_cursorIndexOfReTranslationResult);
        _item.setReTranslationResult(_tmpReTranslationResult);
        final String _tmpReTranslationOriginalObjID;
        _tmpReTranslationOriginalObjID = _cursor.getString(_cursorIndexOfReTranslationOriginalObjID);
        _item.setReTranslationOriginalObjID(_tmpReTranslationOriginalObjID);
        final String _tmpReTranslationFilePath;
        _tmpReTranslationFilePath = _cursor.getString(_cursorIndexOfReTranslationFilePath);
        _item.setReTranslationFilePath(_tmpReTranslationFilePath);
        final long _tmpReTranslationMediaDuration;
        _tmpReTranslationMediaDuration = _cursor.getLong(_cursorIndexOfReTranslationMediaDuration);
        _item.setReTranslationMediaDuration(_tmpReTranslationMediaDuration);
        final String _tmpReTransFileInfoJson;
        _tmpReTransFileInfoJson = _cursor.getString(_cursorIndexOfReTransFileInfoJson);
        _item.setReTransFileInfoJson(_tmpReTransFileInfoJson);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        _item.setFromName(_tmpFromName);
        final Long _tmpIndexId;
        // isNull is checked first because getLong cannot return null; this keeps a stored NULL
        // indexId as null instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        final String _tmpServerSessionId;
        _tmpServerSessionId = _cursor.getString(_cursorIndexOfServerSessionId);
        _item.setServerSessionId(_tmpServerSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both happen in finally, so both are
      // returned even if a column lookup throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
