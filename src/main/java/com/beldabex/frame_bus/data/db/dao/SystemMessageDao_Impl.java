/*
 * Stores and reads SystemMessage rows in one SQLite table through Room, mapping all nineteen
 * columns to and from the entity's getters and setters. The constructor builds three statement
 * adapters on the shared RoomDatabase: one for insert, one for delete and one for update. The
 * three write methods run those adapters inside a transaction that commits only when the adapter
 * call returns normally. Every query method takes a pooled RoomSQLiteQuery, binds its arguments by
 * position and runs it on the same database. It then turns rows into new SystemMessage objects
 * with one identical column mapping, and closes the cursor and releases the statement in a finally
 * block. Bind positions must stay in step with the placeholder order written in each SQL string.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SystemMessageDao over a single RoomDatabase. The adapter fields are raw types, so
 * calls such as insertAndReturnId and handleMultiple are unchecked, and the annotation silences
 * those warnings without changing behaviour.
 */
@SuppressWarnings("unchecked")
public final class SystemMessageDao_Impl implements SystemMessageDao {
  /**
   * Database that every statement and query in the class runs against. The adapters are built on
   * it too, so the transactions opened by the write methods cover the adapters' statements.
   */
  private final RoomDatabase __db;

  /**
   * Writes one SystemMessage with INSERT OR REPLACE; used only by insertSystemMessage.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSystemMessage;

  /**
   * Deletes by the id column alone; used only by deleteSysMessage.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSystemMessage;

  /**
   * Rewrites every column of the row whose id matches the entity's id; used only by
   * updateSysMessage.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSystemMessage;

  /**
   * Builds the adapters once per DAO instance. Each adapter pairs a fixed SQL string from
   * createQuery with a bind method that fills that string's placeholders from one entity.
   */
  public SystemMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below fills the 19 placeholders in exactly the order of the column list in
    // createQuery; moving a column in one without the other would write values into the wrong
    // columns.
    this.__insertionAdapterOfSystemMessage = new EntityInsertionAdapter<SystemMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding 0 writes NULL to id
        // rather than 0; any other id is written as given. With OR REPLACE, a row that conflicts
        // with the new one on a unique or primary key constraint is deleted first instead of the
        // insert failing. If id is such a key, inserting an entity with id 7 overwrites the row
        // with id 7.
        return "INSERT OR REPLACE INTO `SystemMessage`(`id`,`msgId`,`clientId`,`conversationId`,`msgTime`,`msgDate`,`showMsgDate`,`contentType`,`content`,`contentConfig`,`title`,`buttonTitle`,`openUrl`,`mediaId`,`mediaPath`,`mediaDuration`,`extInfo`,`indexId`,`msgState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMessage value) {
        // Position 1 feeds nullif in the SQL, so 0 here becomes NULL only in this insert
        // statement, not in the update adapter.
        stmt.bindLong(1, value.id);
        // msgId is the lookup value of the two message-id queries; a NULL stored here can never be
        // found by them.
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        // clientId is the filter of every query except searchSystemMessageWithMessageId. A row
        // stored with NULL here is unreachable through those filters.
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        // conversationId narrows the conversation queries, and rows stored with NULL never match
        // them.
        if (value.getConversationId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConversationId());
        }
        // msgTime is stored as text while msgDate below is an integer. They are written
        // independently, and nothing here keeps the two consistent.
        if (value.getMsgTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsgTime());
        }
        // msgDate is a primitive long, so it is bound directly and this path never stores NULL for
        // it.
        stmt.bindLong(6, value.getMsgDate());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The queries read it
        // back with a nonzero test.
        _tmp = value.isShowMsgDate() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // contentType is a primitive int widened to long for bindLong; the buyer query filters on
        // this column.
        stmt.bindLong(8, value.getContentType());
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getContentConfig() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentConfig());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getButtonTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getButtonTitle());
        }
        if (value.getOpenUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOpenUrl());
        }
        if (value.getMediaId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMediaId());
        }
        if (value.getMediaPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMediaPath());
        }
        if (value.getMediaDuration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaDuration());
        }
        if (value.getExtInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtInfo());
        }
        // indexId is a boxed Long, so null is kept as SQL NULL. The queries test isNull when
        // reading it back, so the null survives the round trip.
        if (value.getIndexId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIndexId());
        }
        // msgState is the last of the 19 placeholders; searchSysMsgWithMsgStatus filters on it.
        stmt.bindLong(19, value.getMsgState());
      }
    };
    // Only the id matters for deletion; all other fields of the passed entity are ignored.
    this.__deletionAdapterOfSystemMessage = new EntityDeletionOrUpdateAdapter<SystemMessage>(__db) {
      @Override
      public String createQuery() {
        // Removes the rows whose id equals the entity's id. An id with no row deletes nothing and
        // counts 0 toward the total.
        return "DELETE FROM `SystemMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMessage value) {
        // id is bound as given, with no nullif, so an entity with id 0 targets only a row stored
        // with id 0.
        stmt.bindLong(1, value.id);
      }
    };
    // Its bind uses positions 1 to 19 exactly as the insert adapter does, plus position 20 for the
    // WHERE clause.
    this.__updateAdapterOfSystemMessage = new EntityDeletionOrUpdateAdapter<SystemMessage>(__db) {
      @Override
      public String createQuery() {
        // Sets all 19 columns, id included, on the row matched by id. With OR REPLACE, if the new
        // values clash with another row on a unique constraint, that other row is deleted and the
        // update proceeds instead of failing.
        return "UPDATE OR REPLACE `SystemMessage` SET `id` = ?,`msgId` = ?,`clientId` = ?,`conversationId` = ?,`msgTime` = ?,`msgDate` = ?,`showMsgDate` = ?,`contentType` = ?,`content` = ?,`contentConfig` = ?,`title` = ?,`buttonTitle` = ?,`openUrl` = ?,`mediaId` = ?,`mediaPath` = ?,`mediaDuration` = ?,`extInfo` = ?,`indexId` = ?,`msgState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMessage value) {
        // Position 1 is the new id value. Position 20 binds the same field, so the row's id is
        // left unchanged.
        stmt.bindLong(1, value.id);
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgId());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConversationId());
        }
        if (value.getMsgTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsgTime());
        }
        // Same primitive long binding as in insert; positions 6 to 8 must keep the order msgDate,
        // showMsgDate, contentType.
        stmt.bindLong(6, value.getMsgDate());
        final int _tmp;
        // Boolean to 1 or 0, matching the insert adapter so both write paths store the flag
        // identically.
        _tmp = value.isShowMsgDate() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getContentType());
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getContentConfig() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentConfig());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getButtonTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getButtonTitle());
        }
        if (value.getOpenUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOpenUrl());
        }
        if (value.getMediaId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMediaId());
        }
        if (value.getMediaPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMediaPath());
        }
        if (value.getMediaDuration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaDuration());
        }
        if (value.getExtInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtInfo());
        }
        // Same null handling for the boxed indexId as the insert adapter, so an update can clear
        // it back to NULL.
        if (value.getIndexId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIndexId());
        }
        stmt.bindLong(19, value.getMsgState());
        // Position 20 is the WHERE key and reads the entity's current id. The entity must
        // therefore carry the id of an existing row, otherwise no row is touched and the count is
        // 0.
        stmt.bindLong(20, value.id);
      }
    };
  }

  /**
   * Runs the single insert inside a transaction and returns the row id reported by
   * insertAndReturnId.
   */
  @Override
  public long insertSystemMessage(final SystemMessage msg) {
    __db.beginTransaction();
    try {
      // If this call throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the insert back; the exception still reaches the caller.
      long _result = __insertionAdapterOfSystemMessage.insertAndReturnId(msg);
      // Must come after the write and before endTransaction; without it the finally block would
      // roll back even a successful insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by id in one transaction and returns the total count of rows
   * removed; an empty list returns 0.
   */
  @Override
  public int deleteSysMessage(final List<SystemMessage> msgs) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement once per entity, adding up the
      // affected-row counts. For example, three entities of which one id no longer exists give 2.
      // Inside the transaction, a failure part-way rolls back the earlier deletes too.
      int _total =  __deletionAdapterOfSystemMessage.handleMultiple(msgs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each listed entity by id in one transaction and returns the total number of rows
   * changed; an empty list returns 0.
   */
  @Override
  public int updateSysMessage(final List<SystemMessage> msgs) {
    __db.beginTransaction();
    try {
      // One UPDATE per entity, summed like the delete count. A thrown exception leaves
      // setTransactionSuccessful unset, so all earlier updates in the list are rolled back.
      int _total =  __updateAdapterOfSystemMessage.handleMultiple(msgs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every message for one clientId, in whatever order SQLite produces because the SQL has
   * no ORDER BY. No match yields an empty list, not null.
   */
  @Override
  public List<SystemMessage> searchAllSystemMsg(final String clientId) {
    // SQLite column names are case-insensitive, so clientID matches the clientId column. With a
    // null clientId the comparison against NULL is never true, so the result is empty.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ?";
    // Takes a statement with one argument slot from Room's pool; it must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // The query runs outside any transaction opened by this class.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so a renamed column fails here
      // rather than yielding wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      // Sized to the row count so the list does not grow while filling.
      final List<SystemMessage> _result = new ArrayList<SystemMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMessage _item;
        _item = new SystemMessage();
        // id is assigned to the field directly rather than through a setter, and is read as an
        // int.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns are copied straight through the setters with no conversion.
        _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _item.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        // The stored flag becomes true for any nonzero value, so 1 reads back as true and 0 as
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _item.setShowMsgDate(_tmp != 0);
        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _item.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _item.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _item.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _item.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        // Checked before getLong so that a NULL indexId comes back as null rather than as a
        // number.
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _item.setIndexId(null);
        } else {
          _item.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        // Like every column here, msgState is read by its looked-up index, so the physical column
        // order of SELECT * does not affect the mapping.
        _item.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. This runs on both normal
      // return and exception, so neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the client's messages whose contentType equals any of the eleven given type codes,
   * newest msgDate first, or an empty list if nothing matches.
   */
  @Override
  public List<SystemMessage> searchBuyerSystemMsg(final String clientId, final int buyerCloseType,
      final int buyerSendType, final int buyerPayMsgType, final int buyerReminderPayType,
      final int orderToBuyerType, final int buyerConfirmUserType, final int buyerPayType,
      final int buyerContactOrderType, final int unpaidOrderType,
      final int buyerPayWaitRefundType, final int buyerPayToConfirmType) {
    // The eleven contentType comparisons are joined with OR, so the values are interchangeable in
    // position and a value given twice matches the same rows once. For example, passing 5 for both
    // buyerCloseType and buyerSendType still returns each row with contentType 5 a single time.
    // Rows with equal msgDate have no secondary sort key.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND (contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==? OR contentType==?) ORDER BY msgDate DESC";
    // Twelve slots: one for clientId and eleven for the type codes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 12);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // Positions 2 to 12 follow the parameter order, with each int code widened to long; clientId
    // must stay at position 1 to line up with the first placeholder.
    _argIndex = 2;
    _statement.bindLong(_argIndex, buyerCloseType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, buyerSendType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, buyerPayMsgType);
    _argIndex = 5;
    _statement.bindLong(_argIndex, buyerReminderPayType);
    _argIndex = 6;
    _statement.bindLong(_argIndex, orderToBuyerType);
    _argIndex = 7;
    _statement.bindLong(_argIndex, buyerConfirmUserType);
    _argIndex = 8;
    _statement.bindLong(_argIndex, buyerPayType);
    _argIndex = 9;
    _statement.bindLong(_argIndex, buyerContactOrderType);
    _argIndex = 10;
    _statement.bindLong(_argIndex, unpaidOrderType);
    _argIndex = 11;
    _statement.bindLong(_argIndex, buyerPayWaitRefundType);
    _argIndex = 12;
    _statement.bindLong(_argIndex, buyerPayToConfirmType);
    // The row mapping below is identical to that of searchAllSystemMsg(String).
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      // The list stays empty when no row matches.
      final List<SystemMessage> _result = new ArrayList<SystemMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMessage _item;
        _item = new SystemMessage();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _item.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _item.setShowMsgDate(_tmp != 0);
        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _item.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _item.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _item.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _item.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _item.setIndexId(null);
        } else {
          _item.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _item.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the one-argument overload to a single conversation. Both values must match, and a null
   * for either gives an empty list.
   */
  @Override
  public List<SystemMessage> searchAllSystemMsg(final String clientId,
      final String conversationId) {
    // No ORDER BY, so row order is left to SQLite.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND conversationId==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // conversationId is nullable text and gets the same bindNull branch as clientId.
    _argIndex = 2;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      final List<SystemMessage> _result = new ArrayList<SystemMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMessage _item;
        _item = new SystemMessage();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _item.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _item.setShowMsgDate(_tmp != 0);
        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _item.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _item.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _item.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _item.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _item.setIndexId(null);
        } else {
          _item.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _item.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
        _result.add(_item);
      }
      // The list keeps the order in which SQLite returned the rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest id for the given client and conversation, or null when there
   * is none.
   */
  @Override
  public SystemMessage searchLastChatMsg(final String clientId, final String conversationId) {
    // ORDER BY id DESC with LIMIT 1 keeps only the highest id; OFFSET 0 skips nothing.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND conversationId == ? ORDER BY id DESC LIMIT 1 OFFSET 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      // A single object or null instead of a list, because the query asks for at most one row.
      final SystemMessage _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new SystemMessage();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _result.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _result.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _result.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _result.setShowMsgDate(_tmp != 0);
        _result.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _result.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _result.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _result.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _result.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _result.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _result.setIndexId(null);
        } else {
          _result.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _result.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
      } else {
        // Callers must handle null when the conversation has no rows.
        _result = null;
      }
      // The finally block still closes the cursor and releases the statement after this value is
      // chosen.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through one conversation by descending id, returning limit rows after skipping offset
   * rows.
   */
  @Override
  public List<SystemMessage> searchSysMsg(final String clientId, final String conversationId,
      final int limit, final long offset) {
    // For example, limit 20 and offset 40 return the 41st to 60th rows counted from the highest
    // id. In SQLite a negative LIMIT means no limit, and an offset past the end returns an empty
    // list.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND conversationId == ? ORDER BY id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 3;
    // limit is an int widened to long; offset is already a long and is bound as is.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      // Holds at most limit rows when limit is not negative.
      final List<SystemMessage> _result = new ArrayList<SystemMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMessage _item;
        _item = new SystemMessage();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _item.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _item.setShowMsgDate(_tmp != 0);
        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _item.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _item.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _item.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _item.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _item.setIndexId(null);
        } else {
          _item.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _item.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
        _result.add(_item);
      }
      // Rows arrive already in descending id order, so the list needs no sorting before it is
      // returned.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one message of a client by indexId, returning null when none matches.
   */
  @Override
  public SystemMessage searchSystemMsgWithIndexId(final String clientId, final long indexId) {
    // indexId is a primitive here, so it is always bound as a number and rows whose indexId is
    // NULL never match. If several rows match, the first one SQLite yields is returned, since no
    // ORDER BY picks among them.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND indexId==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, indexId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      final SystemMessage _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SystemMessage();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _result.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _result.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _result.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _result.setShowMsgDate(_tmp != 0);
        _result.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _result.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _result.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _result.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _result.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _result.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _result.setIndexId(null);
        } else {
          _result.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _result.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every message of the client whose msgState equals status, in unspecified order, or an
   * empty list if none.
   */
  @Override
  public List<SystemMessage> searchSysMsgWithMsgStatus(final String clientId, final int status) {
    // status is compared with the same int that the insert and update adapters store at bind
    // position 19.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND msgState == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      final List<SystemMessage> _result = new ArrayList<SystemMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMessage _item;
        _item = new SystemMessage();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _item.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _item.setShowMsgDate(_tmp != 0);
        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _item.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _item.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _item.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _item.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _item.setIndexId(null);
        } else {
          _item.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _item.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
        _result.add(_item);
      }
      // The list order is whatever SQLite returned.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a client's message by msgId, returning the first match or null.
   */
  @Override
  public SystemMessage searchSystemMsgWithMessageId(final String clientId, final String msgId) {
    // Both clientId and msgId must match. A null for either matches no row, because comparisons
    // with NULL are never true.
    final String _sql = "SELECT * FROM SystemMessage WHERE clientID == ? AND msgId==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      final SystemMessage _result;
      // Extra rows with the same msgId under this client are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SystemMessage();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _result.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _result.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _result.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _result.setShowMsgDate(_tmp != 0);
        _result.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _result.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _result.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _result.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _result.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _result.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _result.setIndexId(null);
        } else {
          _result.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _result.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a message by msgId alone, across all clients, returning the first match or null.
   */
  @Override
  public SystemMessage searchSystemMessageWithMessageId(final String msgId) {
    // Unlike searchSystemMsgWithMessageId, clientId is not checked. The same msgId stored under
    // two clients yields whichever row SQLite returns first.
    final String _sql = "SELECT * FROM SystemMessage WHERE msgId==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId is bound as NULL, and since msgId == NULL is never true, the method then
    // returns null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfShowMsgDate = _cursor.getColumnIndexOrThrow("showMsgDate");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfContentConfig = _cursor.getColumnIndexOrThrow("contentConfig");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfButtonTitle = _cursor.getColumnIndexOrThrow("buttonTitle");
      final int _cursorIndexOfOpenUrl = _cursor.getColumnIndexOrThrow("openUrl");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("mediaPath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfExtInfo = _cursor.getColumnIndexOrThrow("extInfo");
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfMsgState = _cursor.getColumnIndexOrThrow("msgState");
      final SystemMessage _result;
      if(_cursor.moveToFirst()) {
        _result = new SystemMessage();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _result.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _result.setMsgTime(_cursor.getString(_cursorIndexOfMsgTime));
        _result.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowMsgDate);
        _result.setShowMsgDate(_tmp != 0);
        _result.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setContentConfig(_cursor.getString(_cursorIndexOfContentConfig));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setButtonTitle(_cursor.getString(_cursorIndexOfButtonTitle));
        _result.setOpenUrl(_cursor.getString(_cursorIndexOfOpenUrl));
        _result.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
        _result.setMediaPath(_cursor.getString(_cursorIndexOfMediaPath));
        _result.setMediaDuration(_cursor.getString(_cursorIndexOfMediaDuration));
        _result.setExtInfo(_cursor.getString(_cursorIndexOfExtInfo));
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _result.setIndexId(null);
        } else {
          _result.setIndexId(_cursor.getLong(_cursorIndexOfIndexId));
        }
        _result.setMsgState(_cursor.getInt(_cursorIndexOfMsgState));
      } else {
        // Null here means no row carries this msgId in any client.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
