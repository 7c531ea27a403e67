/*
 * Maps Conversation objects to and from rows of the Conversation table through the RoomDatabase
 * passed in. The constructor builds three statement adapters: one inserts, one deletes by id and
 * one rewrites a whole row. Each adapter binds the object's fields to numbered SQL placeholders in
 * a fixed column order, and the write methods run the adapters inside a transaction. The two
 * lookups bind their arguments to pooled queries, copy each row column by column into a new
 * Conversation, then close the cursor and release the query even if reading fails. Boolean fields
 * are stored as the integers 1 and 0.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance keeps its three adapters for its whole life, and every method runs against the same
 * database handle.
 */
public final class ConversationDao_Impl implements ConversationDao {
  /**
   * Database that every statement and query runs against; it also supplies the transactions the
   * write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert-or-replace statement that insertConversation uses.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConversation;

  /**
   * Deletes a row by id; both deleteConversation overloads share it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversation;

  /**
   * Rewrites every column of the row whose id matches; updateConversation uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConversation;

  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The 23 columns in the INSERT list and the bind indexes below must stay in the same order,
    // because placeholder n fills column n. Adding or moving a column means changing both the SQL
    // and the binding.
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that collides on a unique constraint before
        // inserting, so a repeated key overwrites instead of failing. nullif(?, 0) turns an id of
        // 0 into NULL, and when id is the integer primary key SQLite then assigns a fresh row id.
        // A new Conversation with id 0 therefore gets a generated id, while a nonzero id replaces
        // that row.
        return "INSERT OR REPLACE INTO `Conversation`(`id`,`conversationClientID`,`conversationID`,`customType`,`nameTitle`,`portrait`,`friendStatus`,`content`,`msgDate`,`conversationMsgID`,`unReadCount`,`vipType`,`contentType`,`fireMsgCountdownTimeLine`,`isFollowing`,`phone`,`imagePath`,`productHasUpdate`,`conversationStatus`,`conversationDraft`,`isHide`,`isTop`,`serverSessionId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Placeholder 1 is the value that nullif tests for 0.
        stmt.bindLong(1, value.id);
        // Each nullable string is checked first and bound as SQL NULL when absent, rather than
        // being passed to bindString.
        if (value.conversationClientID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.conversationClientID);
        }
        if (value.conversationID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.conversationID);
        }
        stmt.bindLong(4, value.getCustomType());
        if (value.nameTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nameTitle);
        }
        if (value.portrait == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.portrait);
        }
        stmt.bindLong(7, value.getFriendStatus());
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        // msgDate is bound as a long, so its full 64-bit value is kept.
        stmt.bindLong(9, value.getMsgDate());
        if (value.getConversationMsgID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConversationMsgID());
        }
        stmt.bindLong(11, value.getUnReadCount());
        stmt.bindLong(12, value.getVipType());
        stmt.bindLong(13, value.getContentType());
        stmt.bindLong(14, value.getFireMsgCountdownTimeLine());
        final int _tmp;
        // A true boolean is stored as 1 and a false one as 0; the readers treat any nonzero value
        // as true.
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getImagePath());
        }
        final int _tmp_1;
        _tmp_1 = value.isProductHasUpdate() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindLong(19, value.getConversationStatus());
        if (value.getConversationDraft() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getConversationDraft());
        }
        final int _tmp_2;
        _tmp_2 = value.isHide() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getServerSessionId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getServerSessionId());
        }
      }
    };
    // Only the id selects the row to delete; every other field of the object is ignored.
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Conversation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // Every column is set from the object, id included, and the WHERE clause matches the same
        // id, so the row keeps its key. OR REPLACE means that if the new values break a unique
        // constraint on another row, that other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `Conversation` SET `id` = ?,`conversationClientID` = ?,`conversationID` = ?,`customType` = ?,`nameTitle` = ?,`portrait` = ?,`friendStatus` = ?,`content` = ?,`msgDate` = ?,`conversationMsgID` = ?,`unReadCount` = ?,`vipType` = ?,`contentType` = ?,`fireMsgCountdownTimeLine` = ?,`isFollowing` = ?,`phone` = ?,`imagePath` = ?,`productHasUpdate` = ?,`conversationStatus` = ?,`conversationDraft` = ?,`isHide` = ?,`isTop` = ?,`serverSessionId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Placeholders 1 to 23 mirror the insert binding exactly, so the two must change together.
        stmt.bindLong(1, value.id);
        if (value.conversationClientID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.conversationClientID);
        }
        if (value.conversationID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.conversationID);
        }
        stmt.bindLong(4, value.getCustomType());
        if (value.nameTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nameTitle);
        }
        if (value.portrait == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.portrait);
        }
        stmt.bindLong(7, value.getFriendStatus());
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        stmt.bindLong(9, value.getMsgDate());
        if (value.getConversationMsgID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConversationMsgID());
        }
        stmt.bindLong(11, value.getUnReadCount());
        stmt.bindLong(12, value.getVipType());
        stmt.bindLong(13, value.getContentType());
        stmt.bindLong(14, value.getFireMsgCountdownTimeLine());
        final int _tmp;
        _tmp = value.isFollowing() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getImagePath());
        }
        final int _tmp_1;
        _tmp_1 = value.isProductHasUpdate() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindLong(19, value.getConversationStatus());
        if (value.getConversationDraft() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getConversationDraft());
        }
        final int _tmp_2;
        _tmp_2 = value.isHide() ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getServerSessionId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getServerSessionId());
        }
        // Placeholder 24 is the WHERE id. With id 7, placeholders 1 and 24 both get 7, so row 7 is
        // rewritten in place. An id that is absent from the table matches nothing, and the update
        // changes 0 rows.
        stmt.bindLong(24, value.id);
      }
    };
  }

  @Override
  public long insertConversation(final Conversation conversation) {
    // The adapter's write and setTransactionSuccessful run inside one transaction. If the write
    // throws, the finally still ends the transaction without the success mark, so the transaction
    // rolls back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row, or -1 if the insert failed without
      // throwing.
      long _result = __insertionAdapterOfConversation.insertAndReturnId(conversation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteConversation(final Conversation conversation) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the delete removed: 1 when a row with this id existed, 0
      // otherwise.
      _total +=__deletionAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConversation(final List<Conversation> sessions) {
    __db.beginTransaction();
    try {
      // Each item is deleted by its id within the same transaction, so either every deletion
      // commits or, on an exception, none does. No count of removed rows reaches the caller.
      __deletionAdapterOfConversation.handleMultiple(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Conversation searchConversation(final String conversationClientId,
      final String sessionID) {
    final String _sql = "SELECT * FROM Conversation WHERE conversationID==? AND conversationClientID==?";
    // acquire takes a query object from a shared pool, sized here for 2 arguments. The finally
    // hands it back, so it must not be touched after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound in placeholder order, not parameter order. sessionID fills the
    // conversationID placeholder first and conversationClientId fills the second, so swapping the
    // caller's arguments silently matches nothing. In SQL a comparison with NULL is never true, so
    // a null argument finds no row.
    int _argIndex = 1;
    if (sessionID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionID);
    }
    _argIndex = 2;
    if (conversationClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationClientId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a named column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationClientID = _cursor.getColumnIndexOrThrow("conversationClientID");
      final int _cursorIndexOfConversationID = _cursor.getColumnIndexOrThrow("conversationID");
      final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("customType");
      final int _cursorIndexOfNameTitle = _cursor.getColumnIndexOrThrow("nameTitle");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friendStatus");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfConversationMsgID = _cursor.getColumnIndexOrThrow("conversationMsgID");
      final int _cursorIndexOfUnReadCount = _cursor.getColumnIndexOrThrow("unReadCount");
      final int _cursorIndexOfVipType = _cursor.getColumnIndexOrThrow("vipType");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfFireMsgCountdownTimeLine = _cursor.getColumnIndexOrThrow("fireMsgCountdownTimeLine");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("isFollowing");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfProductHasUpdate = _cursor.getColumnIndexOrThrow("productHasUpdate");
      final int _cursorIndexOfConversationStatus = _cursor.getColumnIndexOrThrow("conversationStatus");
      final int _cursorIndexOfConversationDraft = _cursor.getColumnIndexOrThrow("conversationDraft");
      final int _cursorIndexOfIsHide = _cursor.getColumnIndexOrThrow("isHide");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("isTop");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      final Conversation _result;
      // Only the first matching row is read, and any further rows sharing both ids are ignored.
      // When nothing matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        // Fields are copied in the same column order the writers bind, some directly and some
        // through setters.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.conversationClientID = _cursor.getString(_cursorIndexOfConversationClientID);
        _result.conversationID = _cursor.getString(_cursorIndexOfConversationID);
        _result.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
        _result.nameTitle = _cursor.getString(_cursorIndexOfNameTitle);
        _result.portrait = _cursor.getString(_cursorIndexOfPortrait);
        _result.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        _result.setConversationMsgID(_cursor.getString(_cursorIndexOfConversationMsgID));
        _result.setUnReadCount(_cursor.getInt(_cursorIndexOfUnReadCount));
        _result.setVipType(_cursor.getInt(_cursorIndexOfVipType));
        _result.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _result.setFireMsgCountdownTimeLine(_cursor.getLong(_cursorIndexOfFireMsgCountdownTimeLine));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        // Any nonzero stored value reads back as true, matching the 1 or 0 the adapters write.
        _result.setFollowing(_tmp != 0);
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProductHasUpdate);
        _result.setProductHasUpdate(_tmp_1 != 0);
        _result.setConversationStatus(_cursor.getInt(_cursorIndexOfConversationStatus));
        _result.setConversationDraft(_cursor.getString(_cursorIndexOfConversationDraft));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHide);
        _result.setHide(_tmp_2 != 0);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _result.setTop(_tmp_3 != 0);
        _result.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Conversation> searchConversation(final String clientId) {
    // Keeps only this client's conversations whose customType is below 100, newest msgDate first.
    // For example, rows with types 5 and 150 for the same client return only the 5. A null
    // clientId matches nothing.
    final String _sql = "SELECT * FROM Conversation WHERE conversationClientID==? AND customType < 100 ORDER BY msgDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConversationClientID = _cursor.getColumnIndexOrThrow("conversationClientID");
      final int _cursorIndexOfConversationID = _cursor.getColumnIndexOrThrow("conversationID");
      final int _cursorIndexOfCustomType = _cursor.getColumnIndexOrThrow("customType");
      final int _cursorIndexOfNameTitle = _cursor.getColumnIndexOrThrow("nameTitle");
      final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
      final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friendStatus");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfMsgDate = _cursor.getColumnIndexOrThrow("msgDate");
      final int _cursorIndexOfConversationMsgID = _cursor.getColumnIndexOrThrow("conversationMsgID");
      final int _cursorIndexOfUnReadCount = _cursor.getColumnIndexOrThrow("unReadCount");
      final int _cursorIndexOfVipType = _cursor.getColumnIndexOrThrow("vipType");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfFireMsgCountdownTimeLine = _cursor.getColumnIndexOrThrow("fireMsgCountdownTimeLine");
      final int _cursorIndexOfIsFollowing = _cursor.getColumnIndexOrThrow("isFollowing");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfProductHasUpdate = _cursor.getColumnIndexOrThrow("productHasUpdate");
      final int _cursorIndexOfConversationStatus = _cursor.getColumnIndexOrThrow("conversationStatus");
      final int _cursorIndexOfConversationDraft = _cursor.getColumnIndexOrThrow("conversationDraft");
      final int _cursorIndexOfIsHide = _cursor.getColumnIndexOrThrow("isHide");
      final int _cursorIndexOfIsTop = _cursor.getColumnIndexOrThrow("isTop");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Presized to the row count. With no matching rows the loop never runs, and an empty list,
      // never null, is returned.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // moveToNext starts from before the first row and visits each row once, in the ORDER BY
      // order.
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.conversationClientID = _cursor.getString(_cursorIndexOfConversationClientID);
        _item.conversationID = _cursor.getString(_cursorIndexOfConversationID);
        _item.setCustomType(_cursor.getInt(_cursorIndexOfCustomType));
        _item.nameTitle = _cursor.getString(_cursorIndexOfNameTitle);
        _item.portrait = _cursor.getString(_cursorIndexOfPortrait);
        _item.setFriendStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setMsgDate(_cursor.getLong(_cursorIndexOfMsgDate));
        _item.setConversationMsgID(_cursor.getString(_cursorIndexOfConversationMsgID));
        _item.setUnReadCount(_cursor.getInt(_cursorIndexOfUnReadCount));
        _item.setVipType(_cursor.getInt(_cursorIndexOfVipType));
        _item.setContentType(_cursor.getInt(_cursorIndexOfContentType));
        _item.setFireMsgCountdownTimeLine(_cursor.getLong(_cursorIndexOfFireMsgCountdownTimeLine));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFollowing);
        _item.setFollowing(_tmp != 0);
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfProductHasUpdate);
        _item.setProductHasUpdate(_tmp_1 != 0);
        _item.setConversationStatus(_cursor.getInt(_cursorIndexOfConversationStatus));
        _item.setConversationDraft(_cursor.getString(_cursorIndexOfConversationDraft));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHide);
        _item.setHide(_tmp_2 != 0);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _item.setTop(_tmp_3 != 0);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateConversation(final Conversation conversation) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the update changed, which is 0 when no row has this id.
      _total +=__updateAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
