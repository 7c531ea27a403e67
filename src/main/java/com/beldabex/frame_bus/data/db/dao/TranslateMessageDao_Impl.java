/*
 * Maps TranslateMessage objects to and from the TranslateMessage table of a Room database. Writes
 * go through three statement adapters built once in the constructor: insert-or-replace, delete by
 * id and update by id. Each adapter fills numbered placeholders from the object in a fixed column
 * order, and each write runs inside its own transaction. Reads bind their filter values into a
 * pooled RoomSQLiteQuery, walk the Cursor, copy all 40 columns into new TranslateMessage objects,
 * then close the cursor and release the query. One read returns an RxJava Flowable that re-runs
 * its query whenever the table changes, and the database handle plus the three adapters are the
 * only state the methods share.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.TranslateMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types but hold typed anonymous subclasses, which is
 * what the unchecked-warning suppression covers. Every method except the Flowable query does its
 * database work on the caller's thread before returning. The Flowable query defers its work until
 * subscription and repeats it after table changes.
 */
@SuppressWarnings("unchecked")
public final class TranslateMessageDao_Impl implements TranslateMessageDao {
  /**
   * Shared by every method. It opens and ends the write transactions, runs each Cursor query, and
   * is the database the three adapters compile their statements against, so all reads and writes
   * here go to the same database.
   */
  private final RoomDatabase db;

  /**
   * Holds the compiled INSERT OR REPLACE for all 40 columns. insertTranslateMsg is its only caller
   * in this class, and that method wraps each use in a transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTranslateMessage;

  /**
   * Shared by both deleteTranslateMessage overloads. The single-object overload calls handle once,
   * and the list overload calls handleMultiple with the same DELETE.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTranslateMessage;

  /**
   * Backs updateTranslateMessage only. Its statement rewrites every column of one row chosen by
   * id, so a partially filled object overwrites the stored values with whatever its fields hold.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTranslateMessage;

  /**
   * Stores the database and builds the three adapters without running any SQL. The adapters live
   * as long as this object, so an instance is tied to the RoomDatabase passed in here.
   */
  public TranslateMessageDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The bind method below must fill the placeholders in exactly the order the column list in
    // createQuery names them. A value bound at the wrong index goes into the neighbouring column
    // without an error, so the SQL text and the bind indexes have to change together.
    this.__insertionAdapterOfTranslateMessage = new EntityInsertionAdapter<TranslateMessage>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key, such as an existing id, is
        // removed and replaced instead of failing the insert. nullif(?, 0) turns an id of 0 into
        // NULL so SQLite can pick the key when id is an integer primary key. For example, id 0
        // binds NULL and gets a fresh key, while id 17 writes row 17 and replaces any row already
        // stored there.
        return "INSERT OR REPLACE INTO `TranslateMessage`(`id`,`clientID`,`chatClientID`,`chatModel`,`chatType`,`extraClientId`,`msgID`,`msgTime`,`msgTimeLine`,`showTimeLine`,`msgContent`,`recommendInfo`,`msgContentType`,`msgContentExtra`,`msgStatus`,`originalObjID`,`filePath`,`mediaDuration`,`fileInfoJson`,`showWhere`,`translatorType`,`translatorInfo`,`translatorSession`,`translateResultStatus`,`translateResultType`,`translationResult`,`translationOriginalObjID`,`translationFilePath`,`translationMediaDuration`,`transFileInfoJson`,`reTranslateResultType`,`reTranslationResult`,`reTranslationOriginalObjID`,`reTranslationFilePath`,`reTranslationMediaDuration`,`reTransFileInfoJson`,`fromName`,`hdKey`,`source`,`dest`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslateMessage value) {
        // Placeholder 1 receives the id exactly as the object holds it. The nullif in the SQL, not
        // this line, decides whether a 0 becomes NULL, so no check is made here.
        stmt.bindLong(1, value.id);
        // Each text column follows this pattern: a Java null binds SQL NULL and anything else
        // binds the string. The check is required because bindString rejects a null argument with
        // an exception, which would abort the whole insert.
        if (value.clientID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.clientID);
        }
        if (value.chatClientID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.chatClientID);
        }
        // Numeric columns are bound with bindLong and no null branch, so this adapter never writes
        // NULL into them. The insert, update and every read agree on these same 40 positions and
        // names.
        stmt.bindLong(4, value.getChatModel());
        stmt.bindLong(5, value.chatType);
        // From this column on, most values come through getters rather than fields. Each nullable
        // getter is called twice, once for the null test and once for the value, so a getter that
        // computes its result runs twice per bind.
        if (value.getExtraClientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraClientId());
        }
        if (value.msgID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msgID);
        }
        if (value.msgTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.msgTime);
        }
        // msgTimeLine is written as a plain number. It is not used by any query in this class as a
        // filter or sort key; the paging query orders by id instead.
        stmt.bindLong(9, value.msgTimeLine);
        final int _tmp;
        // SQLite has no boolean column type, so showTimeLine is stored as 1 for true and 0 for
        // false. The read paths turn it back with a nonzero test, so the two directions stay
        // consistent for values written here.
        _tmp = value.isShowTimeLine() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.msgContent == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgContent);
        }
        if (value.getRecommendInfo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecommendInfo());
        }
        stmt.bindLong(13, value.msgContentType);
        if (value.getMsgContentExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgContentExtra());
        }
        // msgStatus is the column that searchTranslateMsgWithMsgStatus compares for equality. A
        // status written here must be stored as the same integer the caller later searches for.
        stmt.bindLong(15, value.msgStatus);
        if (value.getOriginalObjID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginalObjID());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFilePath());
        }
        stmt.bindLong(18, value.getMediaDuration());
        if (value.getFileInfoJson() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFileInfoJson());
        }
        stmt.bindLong(20, value.getShowWhere());
        stmt.bindLong(21, value.getTranslatorType());
        if (value.getTranslatorInfo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTranslatorInfo());
        }
        if (value.getTranslatorSession() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTranslatorSession());
        }
        // Positions 24 to 30 hold the translation columns and positions 31 to 36 the reTranslation
        // columns. The two groups mirror each other in shape (type, result, object id, file path,
        // duration, file info), except that only the first group has a status column, at position
        // 24.
        stmt.bindLong(24, value.getTranslateResultStatus());
        stmt.bindLong(25, value.getTranslateResultType());
        if (value.getTranslationResult() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTranslationResult());
        }
        if (value.getTranslationOriginalObjID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTranslationOriginalObjID());
        }
        if (value.getTranslationFilePath() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTranslationFilePath());
        }
        stmt.bindLong(29, value.getTranslationMediaDuration());
        if (value.getTransFileInfoJson() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTransFileInfoJson());
        }
        stmt.bindLong(31, value.getReTranslateResultType());
        if (value.getReTranslationResult() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getReTranslationResult());
        }
        if (value.getReTranslationOriginalObjID() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getReTranslationOriginalObjID());
        }
        if (value.getReTranslationFilePath() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getReTranslationFilePath());
        }
        stmt.bindLong(35, value.getReTranslationMediaDuration());
        if (value.getReTransFileInfoJson() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReTransFileInfoJson());
        }
        // fromName, hdKey, source and dest fill the last four placeholders, 37 to 40. The column
        // list in the SQL ends with the same four names in the same order, which is what keeps
        // placeholder 40 on dest.
        if (value.getFromName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getFromName());
        }
        // hdKey is the value both hdKey queries filter on. A null here stores NULL, and those
        // queries can never find such a row because NULL never equals a bound value.
        if (value.getHdKey() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getHdKey());
        }
        if (value.getSource() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSource());
        }
        if (value.getDest() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getDest());
        }
      }
    };
    // Deletion matches on id alone, so only the object's id is read and every other field is
    // ignored. An object whose id matches no row deletes nothing and contributes 0 to the returned
    // count.
    this.__deletionAdapterOfTranslateMessage = new EntityDeletionOrUpdateAdapter<TranslateMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TranslateMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslateMessage value) {
        // The id is bound unchanged. Unlike the insert there is no nullif, so an id of 0 only
        // deletes a row whose key really is 0.
        stmt.bindLong(1, value.id);
      }
    };
    // Rewrites every column of the row whose id equals the object's id. It never inserts, so an
    // object with no matching row changes nothing and the update reports 0.
    this.__updateAdapterOfTranslateMessage = new EntityDeletionOrUpdateAdapter<TranslateMessage>(__db) {
      @Override
      public String createQuery() {
        // The SET list names all 40 columns, including id itself, and the WHERE clause adds a 41st
        // placeholder. OR REPLACE means that if the new values collide with another row on a
        // unique key, that other row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `TranslateMessage` SET `id` = ?,`clientID` = ?,`chatClientID` = ?,`chatModel` = ?,`chatType` = ?,`extraClientId` = ?,`msgID` = ?,`msgTime` = ?,`msgTimeLine` = ?,`showTimeLine` = ?,`msgContent` = ?,`recommendInfo` = ?,`msgContentType` = ?,`msgContentExtra` = ?,`msgStatus` = ?,`originalObjID` = ?,`filePath` = ?,`mediaDuration` = ?,`fileInfoJson` = ?,`showWhere` = ?,`translatorType` = ?,`translatorInfo` = ?,`translatorSession` = ?,`translateResultStatus` = ?,`translateResultType` = ?,`translationResult` = ?,`translationOriginalObjID` = ?,`translationFilePath` = ?,`translationMediaDuration` = ?,`transFileInfoJson` = ?,`reTranslateResultType` = ?,`reTranslationResult` = ?,`reTranslationOriginalObjID` = ?,`reTranslationFilePath` = ?,`reTranslationMediaDuration` = ?,`reTransFileInfoJson` = ?,`fromName` = ?,`hdKey` = ?,`source` = ?,`dest` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslateMessage value) {
        // Positions 1 to 40 are filled exactly as in the insert adapter's bind, and both bind
        // bodies follow the same column order. A column added to one must be added to the other at
        // the same index.
        stmt.bindLong(1, value.id);
        if (value.clientID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.clientID);
        }
        if (value.chatClientID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.chatClientID);
        }
        stmt.bindLong(4, value.getChatModel());
        stmt.bindLong(5, value.chatType);
        if (value.getExtraClientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraClientId());
        }
        if (value.msgID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msgID);
        }
        if (value.msgTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.msgTime);
        }
        stmt.bindLong(9, value.msgTimeLine);
        final int _tmp;
        // Same 1/0 encoding as the insert, so an update leaves showTimeLine readable by the same
        // nonzero test.
        _tmp = value.isShowTimeLine() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.msgContent == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgContent);
        }
        if (value.getRecommendInfo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecommendInfo());
        }
        stmt.bindLong(13, value.msgContentType);
        if (value.getMsgContentExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgContentExtra());
        }
        stmt.bindLong(15, value.msgStatus);
        if (value.getOriginalObjID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOriginalObjID());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFilePath());
        }
        stmt.bindLong(18, value.getMediaDuration());
        if (value.getFileInfoJson() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFileInfoJson());
        }
        stmt.bindLong(20, value.getShowWhere());
        stmt.bindLong(21, value.getTranslatorType());
        if (value.getTranslatorInfo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTranslatorInfo());
        }
        if (value.getTranslatorSession() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTranslatorSession());
        }
        stmt.bindLong(24, value.getTranslateResultStatus());
        stmt.bindLong(25, value.getTranslateResultType());
        if (value.getTranslationResult() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTranslationResult());
        }
        if (value.getTranslationOriginalObjID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTranslationOriginalObjID());
        }
        if (value.getTranslationFilePath() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTranslationFilePath());
        }
        stmt.bindLong(29, value.getTranslationMediaDuration());
        if (value.getTransFileInfoJson() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTransFileInfoJson());
        }
        stmt.bindLong(31, value.getReTranslateResultType());
        if (value.getReTranslationResult() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getReTranslationResult());
        }
        if (value.getReTranslationOriginalObjID() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getReTranslationOriginalObjID());
        }
        if (value.getReTranslationFilePath() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getReTranslationFilePath());
        }
        stmt.bindLong(35, value.getReTranslationMediaDuration());
        if (value.getReTransFileInfoJson() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReTransFileInfoJson());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getFromName());
        }
        if (value.getHdKey() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getHdKey());
        }
        if (value.getSource() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSource());
        }
        if (value.getDest() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getDest());
        }
        // Placeholder 41 picks the row to rewrite. It reuses value.id, the same value written at
        // position 1, so the SET of id leaves it unchanged and an object's key cannot be moved
        // through this path. For example, an object with id 9 runs SET id = 9 ... WHERE id = 9.
        stmt.bindLong(41, value.id);
      }
    };
  }

  /**
   * Returns the number of rows removed by matching the object's id. The single statement still
   * runs inside a transaction, and if handle throws, setTransactionSuccessful is never reached and
   * endTransaction rolls the transaction back.
   */
  @Override
  public int deleteTranslateMessage(final TranslateMessage info) {
    db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the id, executes the DELETE and returns the number of rows it changed. The
      // running total starts at 0, so the method returns exactly that count.
      _total += __deletionAdapterOfTranslateMessage.handle(info);
      // This call must sit after the statement and before the return. Without it, endTransaction
      // in the finally would roll the delete back even though no error occurred.
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the row id SQLite reports for the written row. For an object with id 0 that is the
   * newly assigned key, and nothing in this method writes it back into the object, so a caller
   * that needs the key must take it from the return value.
   */
  @Override
  public long insertTranslateMsg(final TranslateMessage message) {
    db.beginTransaction();
    try {
      // Because the SQL is INSERT OR REPLACE, a key conflict does not throw here. The old row is
      // replaced and the id of the newly written row is returned instead.
      long _result = __insertionAdapterOfTranslateMessage.insertAndReturnId(message);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, including exceptions, so the transaction is always closed. It commits
      // only when setTransactionSuccessful was reached first.
      db.endTransaction();
    }
  }

  /**
   * Returns every row for the given clientID and chatClientID pair. The SQL has no ORDER BY, so
   * the list order is whatever SQLite yields, and a query with no match returns an empty list
   * rather than null.
   */
  @Override
  public List<TranslateMessage> searchAllTranslateMsg(final String clientID,
      final String chatClientID) {
    // With ==, a parameter bound as NULL never compares equal in SQL, not even to a stored NULL.
    // Passing null for either argument therefore returns an empty list.
    final String _sql = "SELECT * FROM TranslateMessage WHERE clientID == ? AND chatClientID == ?";
    // acquire takes a query object from Room's shared pool sized for 2 arguments. It must be
    // released in the finally below so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding is split on null because bindString does not accept a null value; null becomes SQL
    // NULL instead, which then matches nothing.
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    // The index is set explicitly before each bind so the numbering matches the order of the ?
    // marks in the SQL: 1 for clientID, 2 for chatClientID.
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    // The statement runs at once on the calling thread. The Cursor holds the result until it is
    // closed in the finally.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name instead of being assumed from SELECT *.
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing, so a table
      // lacking any of these 40 columns fails the whole call before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // The list is sized from the row count so it does not have to grow while being filled.
      final List<TranslateMessage> _result = new ArrayList<TranslateMessage>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and ends at
      // once on an empty result, leaving the list empty.
      while(_cursor.moveToNext()) {
        final TranslateMessage _item;
        _item = new TranslateMessage();
        // Some properties are assigned through public fields and others through setters. The
        // setters run whatever logic TranslateMessage gives them, in the column order shown.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.clientID = _cursor.getString(_cursorIndexOfClientID);
        _item.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _item.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _item.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _item.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _item.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        // Any nonzero stored value reads as true and only 0 reads as false. For example, a 2
        // written by other SQL would still show as true.
        _tmpShowTimeLine = _tmp != 0;
        _item.setShowTimeLine(_tmpShowTimeLine);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _item.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _item.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _item.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _item.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _item.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _item.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _item.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _item.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _item.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _item.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _item.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _item.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _item.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _item.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        // Every row becomes its own new object, so changing one returned message never affects
        // another or the database until it is written back through an update.
        _result.add(_item);
      }
      // The list belongs to the caller. All values were copied out before the cursor closes, so
      // the list stays usable afterwards.
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a throw from a
      // column lookup. After release, the query object must not be touched again because the pool
      // may give it to another call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by msgID and returns null when none matches. The SQL has neither ORDER BY nor
   * LIMIT, so when several rows share a msgID, the first one SQLite yields is returned and the
   * rest are ignored.
   */
  @Override
  public TranslateMessage searchChatMsgWithID(final String msgID) {
    // The text of this query is identical to the one in searchTranslateMsgWithID, so the two
    // methods return the same row for the same msgID.
    final String _sql = "SELECT * FROM TranslateMessage WHERE msgID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgID);
    }
    // Unlike the list queries, only the first row of this cursor is ever read. A result with many
    // rows still runs the full query before the extra rows are discarded.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // _result is final and assigned in exactly one branch, so the return can only be a fully
      // mapped object or null.
      final TranslateMessage _result;
      // moveToFirst is false on an empty result, which is the only path to a null return. A null
      // msgID always ends here, since NULL never compares equal.
      if(_cursor.moveToFirst()) {
        _result = new TranslateMessage();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.clientID = _cursor.getString(_cursorIndexOfClientID);
        _result.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _result.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _result.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _result.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _result.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _result.setShowTimeLine(_tmpShowTimeLine);
        _result.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _result.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _result.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _result.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _result.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _result.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _result.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _result.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _result.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _result.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _result.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _result.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _result.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _result.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _result.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _result.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _result.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _result.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _result.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _result.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _result.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _result.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _result.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _result.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setDest(_cursor.getString(_cursorIndexOfDest));
      } else {
        // Callers must handle null here. It signals no matching row, not an error, because a real
        // failure would throw instead.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest id for the clientID and chatClientID pair, or null when the
   * pair has no rows. 'Last' here means highest id, not latest msgTime or msgTimeLine, so it is
   * the latest-inserted row only when ids grow with each insert.
   */
  @Override
  public TranslateMessage searchLastTranslateMsg(final String clientID, final String chatClientID) {
    // ORDER BY id DESC with LIMIT 1 OFFSET 0 keeps only the top row. For matching rows with ids 3,
    // 8 and 5, the query returns the row with id 8.
    final String _sql = "SELECT * FROM TranslateMessage WHERE clientID == ? AND chatClientID == ? ORDER BY id DESC LIMIT 1 OFFSET 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null clientID or chatClientID binds SQL NULL, which makes the WHERE clause false for every
    // row, so the method returns null.
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      final TranslateMessage _result;
      // LIMIT 1 allows at most one row, so reading just the first row loses nothing, unlike the
      // msgID lookups where extra rows can exist.
      if(_cursor.moveToFirst()) {
        _result = new TranslateMessage();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.clientID = _cursor.getString(_cursorIndexOfClientID);
        _result.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _result.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _result.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _result.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _result.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _result.setShowTimeLine(_tmpShowTimeLine);
        _result.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _result.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _result.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _result.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _result.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _result.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _result.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _result.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _result.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _result.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _result.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _result.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _result.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _result.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _result.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _result.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _result.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _result.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _result.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _result.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _result.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _result.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _result.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _result.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setDest(_cursor.getString(_cursorIndexOfDest));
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
   * Uses the same hdKey filter as searchTranslateMsgWithMissionID but keeps only the first row, or
   * returns null if none matches. With no ORDER BY, which row comes first among several that share
   * an hdKey is not fixed, so callers expecting one row per hdKey rely on that being stored.
   */
  @Override
  public TranslateMessage searchSingleTranslateMsgWithMissionID(final String hdKey) {
    // A row inserted with a null hdKey cannot be found here or by the list variant, because NULL
    // == ? is never true.
    final String _sql = "SELECT * FROM TranslateMessage WHERE hdKey == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hdKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hdKey);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      final TranslateMessage _result;
      // Only the first row is mapped, and any further rows with the same hdKey stay unread.
      if(_cursor.moveToFirst()) {
        _result = new TranslateMessage();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.clientID = _cursor.getString(_cursorIndexOfClientID);
        _result.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _result.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _result.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _result.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _result.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _result.setShowTimeLine(_tmpShowTimeLine);
        _result.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _result.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _result.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _result.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _result.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _result.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _result.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _result.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _result.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _result.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _result.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _result.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _result.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _result.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _result.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _result.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _result.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _result.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _result.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _result.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _result.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _result.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _result.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _result.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setDest(_cursor.getString(_cursorIndexOfDest));
      } else {
        // A null result means no row has this hdKey, including when the argument itself is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of rows for the clientID and chatClientID pair, newest id first. Despite
   * their names, indexid is bound as the LIMIT (page size) and msgtimeline as the OFFSET (rows to
   * skip); neither one filters by id or time.
   */
  @Override
  public List<TranslateMessage> searchTranslateMsg(final String clientID, final String chatClientID,
      final int indexid, final long msgtimeline) {
    // With indexid 20 and msgtimeline 40, the rows sorted by descending id skip the first 40 and
    // the next 20 are returned, the 41st to 60th. If 40 or fewer rows match, the list is empty. In
    // SQLite, a negative LIMIT means no limit, so indexid -1 returns every row after the offset.
    final String _sql = "SELECT * FROM TranslateMessage WHERE clientID == ? AND chatClientID == ? ORDER BY id DESC LIMIT ? OFFSET ?";
    // The pooled query is sized for four arguments: two text filters, then the LIMIT and OFFSET
    // numbers, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    _argIndex = 3;
    // indexid is an int widened to long and fills the LIMIT placeholder, so it is the largest
    // number of rows the page can contain.
    _statement.bindLong(_argIndex, indexid);
    _argIndex = 4;
    // msgtimeline fills the OFFSET placeholder and is counted in rows. A value larger than the
    // number of matching rows yields an empty page rather than an error.
    _statement.bindLong(_argIndex, msgtimeline);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // Rows arrive newest first, so element 0 is the highest id on the page. A caller that shows
      // messages oldest first would need to reverse the list.
      final List<TranslateMessage> _result = new ArrayList<TranslateMessage>(_cursor.getCount());
      // Each loop turn maps one row of the page, so the list never holds more than indexid items
      // when indexid is not negative.
      while(_cursor.moveToNext()) {
        final TranslateMessage _item;
        _item = new TranslateMessage();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.clientID = _cursor.getString(_cursorIndexOfClientID);
        _item.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _item.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _item.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _item.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _item.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _item.setShowTimeLine(_tmpShowTimeLine);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _item.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _item.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _item.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _item.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _item.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _item.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _item.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _item.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _item.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _item.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _item.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _item.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _item.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _item.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        _result.add(_item);
      }
      // The page is returned as a new list. Later pages need another call with a larger offset,
      // since no cursor state is kept between calls.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same msgID query as searchChatMsgWithID and maps rows identically. The two methods
   * behave the same, including the null return when nothing matches and first-row-only reading.
   */
  @Override
  public TranslateMessage searchTranslateMsgWithID(final String msgID) {
    // No LIMIT is applied, so when msgID values are duplicated, the whole matching set is queried
    // even though only one row is mapped.
    final String _sql = "SELECT * FROM TranslateMessage WHERE msgID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      final TranslateMessage _result;
      // This branch is reached only when at least one row exists, and every one of the 40 columns
      // is copied into the result.
      if(_cursor.moveToFirst()) {
        _result = new TranslateMessage();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.clientID = _cursor.getString(_cursorIndexOfClientID);
        _result.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _result.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _result.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _result.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _result.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _result.setShowTimeLine(_tmpShowTimeLine);
        _result.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _result.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _result.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _result.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _result.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _result.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _result.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _result.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _result.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _result.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _result.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _result.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _result.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _result.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _result.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _result.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _result.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _result.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _result.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _result.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _result.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _result.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _result.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _result.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _result.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setDest(_cursor.getString(_cursorIndexOfDest));
      } else {
        // A null result can mean an unknown msgID or a null argument; the method does not
        // distinguish the two.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose hdKey equals the argument, in no stated order. The list is empty when
   * none match, including when hdKey is null.
   */
  @Override
  public List<TranslateMessage> searchTranslateMsgWithMissionID(final String hdKey) {
    // This query text matches searchSingleTranslateMsgWithMissionID; the difference is that this
    // method returns all matching rows instead of the first.
    final String _sql = "SELECT * FROM TranslateMessage WHERE hdKey == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hdKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hdKey);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // The list size equals the number of rows sharing the hdKey, and 0 gives an empty list
      // rather than null.
      final List<TranslateMessage> _result = new ArrayList<TranslateMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslateMessage _item;
        _item = new TranslateMessage();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.clientID = _cursor.getString(_cursorIndexOfClientID);
        _item.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _item.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _item.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _item.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _item.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _item.setShowTimeLine(_tmpShowTimeLine);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _item.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _item.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _item.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _item.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _item.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _item.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _item.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _item.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _item.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _item.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _item.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _item.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _item.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _item.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        _result.add(_item);
      }
      // The caller gets every match, so duplicate hdKey rows are visible here but hidden by the
      // single-row variant.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on clientID and an exact msgStatus across all of that client's chats, since
   * chatClientID is not part of the filter. For example, msgStatus 2 returns only rows that store
   * exactly 2, in no stated order.
   */
  @Override
  public List<TranslateMessage> searchTranslateMsgWithMsgStatus(final String clientID,
      final int msgStatus) {
    // Only clientID can bind as NULL here. msgStatus is always bound as a number, so the status
    // side of the filter can always match.
    final String _sql = "SELECT * FROM TranslateMessage WHERE clientID == ? AND msgStatus == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // msgStatus is bound as a long and compared with ==, so it matches rows whose msgStatus column
    // holds the same integer.
    _statement.bindLong(_argIndex, msgStatus);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // The result spans every chat of the client, so rows with different chatClientID values can
      // appear in the same list.
      final List<TranslateMessage> _result = new ArrayList<TranslateMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslateMessage _item;
        _item = new TranslateMessage();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.clientID = _cursor.getString(_cursorIndexOfClientID);
        _item.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _item.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _item.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _item.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _item.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _item.setShowTimeLine(_tmpShowTimeLine);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _item.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _item.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _item.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _item.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _item.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _item.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _item.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _item.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _item.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _item.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _item.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _item.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _item.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _item.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows rewritten, which is 0 when no row has the object's id. Like the
   * delete, it runs as one statement in its own transaction that commits only when handle returns
   * normally.
   */
  @Override
  public int updateTranslateMessage(final TranslateMessage info) {
    db.beginTransaction();
    try {
      int _total = 0;
      // handle binds all 41 placeholders from info, executes the UPDATE and returns the
      // changed-row count, which is then added to a total that starts at 0.
      _total += __updateAdapterOfTranslateMessage.handle(info);
      db.setTransactionSuccessful();
      // The count is returned after setTransactionSuccessful has marked the work for commit; the
      // finally then ends the transaction.
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes each object's row by id in one transaction, so either all deletions commit or, if any
   * statement throws, none do. Returns the total rows removed, and an empty list deletes nothing
   * and returns 0.
   */
  @Override
  public int deleteTranslateMessage(final List<TranslateMessage> infos) {
    db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple reuses one compiled statement, rebinding the id for each element and
      // summing the changed-row counts. With ids 4, 4 and 9 and rows 4 and 9 present, the total is
      // 1 + 0 + 1 = 2, because the second 4 finds its row already gone.
      _total += __deletionAdapterOfTranslateMessage.handleMultiple(infos);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Overload returning every row of one client across all chatClientID values, unordered. A null
   * clientID returns an empty list because the equality test never matches NULL.
   */
  @Override
  public List<TranslateMessage> searchAllTranslateMsg(final String clientID) {
    // Only one argument is bound here, so the pooled query is acquired for a single parameter.
    final String _sql = "SELECT * FROM TranslateMessage WHERE clientID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
      final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
      final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
      final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
      final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
      final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
      final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
      final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
      final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
      final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
      final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
      final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
      final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
      final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
      final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
      final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
      final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
      final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // The list can hold messages from many chats at once; callers that need one chat use the
      // two-argument overload.
      final List<TranslateMessage> _result = new ArrayList<TranslateMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslateMessage _item;
        _item = new TranslateMessage();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.clientID = _cursor.getString(_cursorIndexOfClientID);
        _item.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _item.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _item.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _item.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _item.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        final boolean _tmpShowTimeLine;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
        _tmpShowTimeLine = _tmp != 0;
        _item.setShowTimeLine(_tmpShowTimeLine);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        _item.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
        _item.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
        _item.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
        _item.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
        _item.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
        _item.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
        _item.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
        _item.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
        _item.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
        _item.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
        _item.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
        _item.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
        _item.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
        _item.setFromName(_cursor.getString(_cursorIndexOfFromName));
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a live stream instead of a list. Each subscription runs the query and emits the full
   * result, then runs it again whenever Room reports a write to the TranslateMessage table. The
   * filter arguments are bound once here, so changing them needs a new call.
   */
  @Override
  public Flowable<List<TranslateMessage>> searchTranslateMsg(final String clientID,
      final String chatClientID) {
    // The filter text is the same as the two-argument searchAllTranslateMsg, so each emission
    // holds the same rows that method would return at that moment.
    final String _sql = "SELECT * FROM TranslateMessage WHERE clientID == ? AND chatClientID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    // The table-name array is what RxRoom watches. A change to any TranslateMessage row, even one
    // outside this filter, triggers a re-run and a fresh list, so subscribers may see emissions
    // whose contents have not changed.
    return RxRoom.createFlowable(db, new String[]{"TranslateMessage"}, new Callable<List<TranslateMessage>>() {
      @Override
      public List<TranslateMessage> call() throws Exception {
        // The same bound statement object is reused on every re-run. It must not be released after
        // one query, and only the cursor is closed per run.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfClientID = _cursor.getColumnIndexOrThrow("clientID");
          final int _cursorIndexOfChatClientID = _cursor.getColumnIndexOrThrow("chatClientID");
          final int _cursorIndexOfChatModel = _cursor.getColumnIndexOrThrow("chatModel");
          final int _cursorIndexOfChatType = _cursor.getColumnIndexOrThrow("chatType");
          final int _cursorIndexOfExtraClientId = _cursor.getColumnIndexOrThrow("extraClientId");
          final int _cursorIndexOfMsgID = _cursor.getColumnIndexOrThrow("msgID");
          final int _cursorIndexOfMsgTime = _cursor.getColumnIndexOrThrow("msgTime");
          final int _cursorIndexOfMsgTimeLine = _cursor.getColumnIndexOrThrow("msgTimeLine");
          final int _cursorIndexOfShowTimeLine = _cursor.getColumnIndexOrThrow("showTimeLine");
          final int _cursorIndexOfMsgContent = _cursor.getColumnIndexOrThrow("msgContent");
          final int _cursorIndexOfRecommendInfo = _cursor.getColumnIndexOrThrow("recommendInfo");
          final int _cursorIndexOfMsgContentType = _cursor.getColumnIndexOrThrow("msgContentType");
          final int _cursorIndexOfMsgContentExtra = _cursor.getColumnIndexOrThrow("msgContentExtra");
          final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msgStatus");
          final int _cursorIndexOfOriginalObjID = _cursor.getColumnIndexOrThrow("originalObjID");
          final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
          final int _cursorIndexOfMediaDuration = _cursor.getColumnIndexOrThrow("mediaDuration");
          final int _cursorIndexOfFileInfoJson = _cursor.getColumnIndexOrThrow("fileInfoJson");
          final int _cursorIndexOfShowWhere = _cursor.getColumnIndexOrThrow("showWhere");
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
          final int _cursorIndexOfHdKey = _cursor.getColumnIndexOrThrow("hdKey");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
          // Each run builds a new list, so every emission is a separate list rather than an
          // earlier one changed in place.
          final List<TranslateMessage> _result = new ArrayList<TranslateMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TranslateMessage _item;
            _item = new TranslateMessage();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.clientID = _cursor.getString(_cursorIndexOfClientID);
            _item.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
            _item.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
            _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
            _item.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
            _item.msgID = _cursor.getString(_cursorIndexOfMsgID);
            _item.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
            _item.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
            final boolean _tmpShowTimeLine;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowTimeLine);
            _tmpShowTimeLine = _tmp != 0;
            _item.setShowTimeLine(_tmpShowTimeLine);
            _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
            _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
            _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
            _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
            _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
            _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
            _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
            _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
            _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
            _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
            _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
            _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
            _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
            _item.setTranslateResultStatus(_cursor.getInt(_cursorIndexOfTranslateResultStatus));
            _item.setTranslateResultType(_cursor.getInt(_cursorIndexOfTranslateResultType));
            _item.setTranslationResult(_cursor.getString(_cursorIndexOfTranslationResult));
            _item.setTranslationOriginalObjID(_cursor.getString(_cursorIndexOfTranslationOriginalObjID));
            _item.setTranslationFilePath(_cursor.getString(_cursorIndexOfTranslationFilePath));
            _item.setTranslationMediaDuration(_cursor.getLong(_cursorIndexOfTranslationMediaDuration));
            _item.setTransFileInfoJson(_cursor.getString(_cursorIndexOfTransFileInfoJson));
            _item.setReTranslateResultType(_cursor.getInt(_cursorIndexOfReTranslateResultType));
            _item.setReTranslationResult(_cursor.getString(_cursorIndexOfReTranslationResult));
            _item.setReTranslationOriginalObjID(_cursor.getString(_cursorIndexOfReTranslationOriginalObjID));
            _item.setReTranslationFilePath(_cursor.getString(_cursorIndexOfReTranslationFilePath));
            _item.setReTranslationMediaDuration(_cursor.getLong(_cursorIndexOfReTranslationMediaDuration));
            _item.setReTransFileInfoJson(_cursor.getString(_cursorIndexOfReTransFileInfoJson));
            _item.setFromName(_cursor.getString(_cursorIndexOfFromName));
            _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            _item.setDest(_cursor.getString(_cursorIndexOfDest));
            _result.add(_item);
          }
          // The list returned from call becomes the next value emitted by the Flowable.
          return _result;
        } finally {
          // Only the cursor is closed here. Releasing the statement in this finally would leave
          // the next re-run with a query that may already belong to another caller.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is garbage collected, which
      // happens after the Flowable and its subscribers no longer reference it. Until then the
      // pooled query stays checked out.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
