/*
 * Reads and writes the ChatMessage table for callers that deal only in ChatMessage objects and
 * never in SQL. Writes hand a ChatMessage to one of the adapters made in the constructor, whose
 * bind method copies its fields into numbered placeholders. The column list in each SQL string,
 * the order of the binders and the column names the readers look up must therefore stay in step.
 * Reads take a pooled RoomSQLiteQuery, bind the arguments in placeholder order and open a cursor.
 * They copy each row field by field into a new ChatMessage, then close the cursor and release the
 * statement in a finally block. Most filters start with clientID and often chatClientID, and a
 * null argument there matches no row, because NULL never equals anything in SQL.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of ChatMessageDao over the ChatMessage table (43 columns), in the form of the
 * other *_Impl classes: each write runs in its own transaction through one of three adapters, each
 * read maps every column into a new ChatMessage, and only the Flowable query runs off the calling
 * thread.
 */
@SuppressWarnings("unchecked")
public final class ChatMessageDao_Impl implements ChatMessageDao {
  /**
   * The one database handle every method uses. The adapters are tied to it in the constructor,
   * writes open their transactions on it, and reads run their statements through its query method.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused for every insert. Its SQL comes from createQuery and its parameters from
   * bind, so the two must name the same 43 columns in the same order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatMessage;

  /**
   * Deletes by primary key only. Every other field of the passed ChatMessage is ignored, so
   * deleting a copy with stale content still removes the stored row that has the same id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatMessage;

  /**
   * Rewrites every column of the row that has the same id. A caller must pass a fully loaded
   * ChatMessage, because any field left null or 0 overwrites the stored value.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChatMessage;

  /**
   * Creates the three adapters against __db. They are final fields, so all calls on this DAO share
   * the same adapter objects and their prepared statements.
   */
  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Adapter pairing the insert SQL with the binder below. insertChatMsg drives it through
    // insertAndReturnId, which binds one message, executes the statement and hands back the new
    // row id.
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is wrapped in nullif(?, 0), so an id of 0 is stored as NULL and the
        // database picks the key, while a non-zero id is kept as given. With OR REPLACE, writing a
        // message whose id already exists deletes the old row first and then inserts the new one.
        // Re-saving a loaded message therefore acts like an upsert rather than failing on the key.
        return "INSERT OR REPLACE INTO `ChatMessage`(`id`,`clientID`,`chatClientID`,`chatModel`,`chatType`,`extraClientId`,`msgID`,`msgTime`,`msgTimeLine`,`showTimeLine`,`msgContent`,`recommendInfo`,`msgContentType`,`msgContentExtra`,`msgStatus`,`originalObjID`,`filePath`,`thumbnailFilePath`,`mediaDuration`,`fileInfoJson`,`showWhere`,`translatorType`,`translatorInfo`,`translatorSession`,`translateResultStatus`,`translateResultType`,`translationResult`,`translationOriginalObjID`,`translationFilePath`,`translationMediaDuration`,`transFileInfoJson`,`reTranslateResultType`,`reTranslationResult`,`reTranslationOriginalObjID`,`reTranslationFilePath`,`reTranslationMediaDuration`,`reTransFileInfoJson`,`fromName`,`hdKey`,`source`,`dest`,`indexId`,`serverSessionId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds parameters 1 to 43 in the order of the column list above. A String field gets
      // bindNull when it is null, because bindString does not accept null. A primitive field is
      // always bound with bindLong, so it never becomes NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // Bound raw here, but nullif in the SQL turns 0 into NULL. For example, a new ChatMessage
        // whose id is still 0 gets a fresh key, and insertChatMsg returns that key for the caller
        // to store.
        stmt.bindLong(1, value.id);
        // clientID and chatClientID go to parameters 2 and 3, and almost every read query filters
        // on them. A row stored with null here can't be reached through those filters, since NULL
        // == ? is never true.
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
        // chatModel is read through a getter and chatType straight from the field. Both are ints
        // widened to long, so every int value round-trips, and the readers narrow them back with
        // getInt.
        stmt.bindLong(4, value.getChatModel());
        stmt.bindLong(5, value.chatType);
        if (value.getExtraClientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraClientId());
        }
        // msgID goes to parameter 7. Both searchChatMsgWithID overloads look messages up by it,
        // and if two rows share a msgID those lookups return only the first row the cursor yields.
        if (value.msgID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msgID);
        }
        // msgTime is stored as a String and msgTimeLine at parameter 9 as a long. No query here
        // sorts by either one; the paged readers order by id or by indexId.
        if (value.msgTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.msgTime);
        }
        stmt.bindLong(9, value.msgTimeLine);
        // showTimeLine is a boolean stored as INTEGER: true becomes 1 and false becomes 0. The
        // readers turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isShowTimeLine() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // msgContent is the column the two content searches test with LIKE. A NULL here is never
        // found by them, not even with an empty keyword.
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
        // msgContentType is what searchAllContentTypeChatMsg filters on. msgStatus, at parameter
        // 15, is what the status lists and the two status counts filter on.
        stmt.bindLong(13, value.msgContentType);
        if (value.getMsgContentExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMsgContentExtra());
        }
        stmt.bindLong(15, value.msgStatus);
        // Parameters 16 to 20 hold the media fields of the message: object id, file path,
        // thumbnail path, duration and file JSON. Parameters 28 to 31 and 34 to 37 repeat the same
        // shape for the translation and the re-translation, each nullable String with its own null
        // check.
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
        if (value.getThumbnailFilePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThumbnailFilePath());
        }
        // mediaDuration comes from a primitive getter, so it has no null branch. The same holds
        // for the translation and re-translation durations at parameters 30 and 36; an unset
        // duration is simply stored as 0.
        stmt.bindLong(19, value.getMediaDuration());
        if (value.getFileInfoJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFileInfoJson());
        }
        // showWhere and translatorType are plain ints. Rows with showWhere 1 are left out of the
        // three-argument status list and the per-chat count, and rows with translatorType 0 are
        // left out of the translation-status list, so these values decide which results a message
        // shows up in.
        stmt.bindLong(21, value.getShowWhere());
        stmt.bindLong(22, value.getTranslatorType());
        if (value.getTranslatorInfo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTranslatorInfo());
        }
        // translatorSession goes to parameter 24. searchChatMsgWithTransOrderId looks rows up by
        // the value stored here.
        if (value.getTranslatorSession() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTranslatorSession());
        }
        // translateResultStatus is the value that searchChatMsgWithMsgTranslationStatus compares
        // against its third argument.
        stmt.bindLong(25, value.getTranslateResultStatus());
        stmt.bindLong(26, value.getTranslateResultType());
        if (value.getTranslationResult() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTranslationResult());
        }
        // The translation media fields, parameters 28 to 31, mirror parameters 16 to 20. Each
        // nullable one gets the same null check, and the duration between them is a primitive.
        if (value.getTranslationOriginalObjID() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTranslationOriginalObjID());
        }
        if (value.getTranslationFilePath() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTranslationFilePath());
        }
        stmt.bindLong(30, value.getTranslationMediaDuration());
        if (value.getTransFileInfoJson() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTransFileInfoJson());
        }
        // reTranslateResultType is an int with no null branch. Parameters 33 to 37 then repeat the
        // media group for the re-translation.
        stmt.bindLong(32, value.getReTranslateResultType());
        if (value.getReTranslationResult() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getReTranslationResult());
        }
        if (value.getReTranslationOriginalObjID() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getReTranslationOriginalObjID());
        }
        if (value.getReTranslationFilePath() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReTranslationFilePath());
        }
        stmt.bindLong(36, value.getReTranslationMediaDuration());
        if (value.getReTransFileInfoJson() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getReTransFileInfoJson());
        }
        // fromName is a nullable String that is stored and read back. No query here filters on it.
        if (value.getFromName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFromName());
        }
        // hdKey goes to parameter 39. The three mission-id queries match on this column, so a NULL
        // hdKey is never found by them.
        if (value.getHdKey() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getHdKey());
        }
        // source and dest are nullable Strings, copied as they are, at parameters 40 and 41.
        if (value.getSource() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSource());
        }
        if (value.getDest() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDest());
        }
        // indexId is a Long, so null is kept as SQL NULL rather than 0. The queries for rows with
        // no indexId and the ordering by indexId depend on that difference.
        if (value.getIndexId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getIndexId());
        }
        // serverSessionId is the last column, parameter 43. A new column has to go into the column
        // list, this binder, the update SQL and binder, and every reader, each in the matching
        // position.
        if (value.getServerSessionId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getServerSessionId());
        }
      }
    };
    // Adapter for deletes by primary key. deleteChatMessage calls handle or handleMultiple on it
    // inside a transaction.
    this.__deletionAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. handle reports 1 when a row was removed and 0 when no row had that
        // id.
        return "DELETE FROM `ChatMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // The statement has only one parameter, so only the id of the passed message is used.
        stmt.bindLong(1, value.id);
      }
    };
    // Adapter for full-row updates. Both updateChatMessage overloads run it inside a transaction.
    this.__updateAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE sets all 43 columns, including id itself, on the row picked by the
        // 44th parameter. If the new values break a unique constraint held by another row, that
        // other row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `ChatMessage` SET `id` = ?,`clientID` = ?,`chatClientID` = ?,`chatModel` = ?,`chatType` = ?,`extraClientId` = ?,`msgID` = ?,`msgTime` = ?,`msgTimeLine` = ?,`showTimeLine` = ?,`msgContent` = ?,`recommendInfo` = ?,`msgContentType` = ?,`msgContentExtra` = ?,`msgStatus` = ?,`originalObjID` = ?,`filePath` = ?,`thumbnailFilePath` = ?,`mediaDuration` = ?,`fileInfoJson` = ?,`showWhere` = ?,`translatorType` = ?,`translatorInfo` = ?,`translatorSession` = ?,`translateResultStatus` = ?,`translateResultType` = ?,`translationResult` = ?,`translationOriginalObjID` = ?,`translationFilePath` = ?,`translationMediaDuration` = ?,`transFileInfoJson` = ?,`reTranslateResultType` = ?,`reTranslationResult` = ?,`reTranslationOriginalObjID` = ?,`reTranslationFilePath` = ?,`reTranslationMediaDuration` = ?,`reTransFileInfoJson` = ?,`fromName` = ?,`hdKey` = ?,`source` = ?,`dest` = ?,`indexId` = ?,`serverSessionId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // Parameters 1 to 43 mirror the insert binder exactly, and any reordering there has to be
        // copied here. Parameter 1 rewrites id with the value it already has.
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
        // The same mix of getter and field reads as in the insert binder. A field added to
        // ChatMessage needs a new SET entry in the SQL above and a bind here, which moves the
        // WHERE parameter from 44 to 45.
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
        // The boolean is written as 1 or 0 just as on insert, so an update never leaves a
        // different encoding behind.
        final int _tmp;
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
        // msgStatus is overwritten with whatever the passed object holds. To change only the
        // status, load the message, set msgStatus and pass the whole object back.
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
        if (value.getThumbnailFilePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getThumbnailFilePath());
        }
        stmt.bindLong(19, value.getMediaDuration());
        if (value.getFileInfoJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFileInfoJson());
        }
        stmt.bindLong(21, value.getShowWhere());
        stmt.bindLong(22, value.getTranslatorType());
        if (value.getTranslatorInfo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTranslatorInfo());
        }
        if (value.getTranslatorSession() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTranslatorSession());
        }
        stmt.bindLong(25, value.getTranslateResultStatus());
        stmt.bindLong(26, value.getTranslateResultType());
        if (value.getTranslationResult() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTranslationResult());
        }
        if (value.getTranslationOriginalObjID() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTranslationOriginalObjID());
        }
        if (value.getTranslationFilePath() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getTranslationFilePath());
        }
        stmt.bindLong(30, value.getTranslationMediaDuration());
        if (value.getTransFileInfoJson() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTransFileInfoJson());
        }
        stmt.bindLong(32, value.getReTranslateResultType());
        if (value.getReTranslationResult() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getReTranslationResult());
        }
        if (value.getReTranslationOriginalObjID() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getReTranslationOriginalObjID());
        }
        if (value.getReTranslationFilePath() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReTranslationFilePath());
        }
        stmt.bindLong(36, value.getReTranslationMediaDuration());
        if (value.getReTransFileInfoJson() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getReTransFileInfoJson());
        }
        if (value.getFromName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFromName());
        }
        if (value.getHdKey() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getHdKey());
        }
        if (value.getSource() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSource());
        }
        if (value.getDest() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDest());
        }
        // A null indexId writes NULL and clears a stored index. A caller that only wants to change
        // another field has to keep the loaded value.
        if (value.getIndexId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getIndexId());
        }
        if (value.getServerSessionId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getServerSessionId());
        }
        // Parameter 44 feeds the WHERE clause with the same id as parameter 1, so the row keeps
        // its key. A message whose id is not in the table updates nothing, and handle returns 0.
        stmt.bindLong(44, value.id);
      }
    };
  }

  /**
   * Inserts one message in its own transaction and returns the row id of the written row.
   * insertAndReturnId does not write that id into chatMessage, so a caller who later updates or
   * deletes by id must copy the returned value into chatMessage.id.
   */
  @Override
  public long insertChatMsg(final ChatMessage chatMessage) {
    // Begun before the try, so the endTransaction in finally always pairs with it, even if the
    // insert throws.
    db.beginTransaction();
    try {
      // Binds chatMessage into the shared insert statement and executes it. The value is the rowid
      // SQLite reports for the row just written, which is the new key when the id was 0.
      long _result = __insertionAdapterOfChatMessage.insertAndReturnId(chatMessage);
      // Marking the transaction successful is what makes endTransaction commit. An exception from
      // the insert skips this line, and the finally then rolls the insert back.
      db.setTransactionSuccessful();
      // Returned from inside try; the finally still ends the transaction before the caller gets
      // the value.
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row whose id equals chatMessage.id. Returns the number of rows changed: 1
   * on a match and 0 when no row has that id, which callers can use to tell a stale message from a
   * saved one.
   */
  @Override
  public int updateChatMessage(final ChatMessage chatMessage) {
    db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the message through the update adapter and executes the statement once.
      // _total starts at 0, so a message with no matching row returns 0 rather than failing.
      _total += __updateAdapterOfChatMessage.handle(chatMessage);
      // Committed only when handle returned normally; if it throws, the finally rolls back.
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates every message of the list in one transaction, so either all updates stay or, if one
   * throws, none do. The result adds up the rows changed: for three messages of which two exist in
   * the table it is 2.
   */
  @Override
  public int updateChatMessage(final List<ChatMessage> chatMessage) {
    db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple reruns the same prepared statement once per element, rebinding it each
      // time. An empty list returns 0 and commits an empty transaction.
      _total += __updateAdapterOfChatMessage.handleMultiple(chatMessage);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes the row with chatMessage.id and returns 1 if one went or 0 if none had that id. No
   * other field of the message plays any part.
   */
  @Override
  public int deleteChatMessage(final ChatMessage chatMessage) {
    db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the affected-row count reported by SQLite for this single DELETE.
      _total += __deletionAdapterOfChatMessage.handle(chatMessage);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes every listed message by id in one transaction and returns how many rows went. A
   * missing id adds 0, and so does a repeated id after its first delete: for ids 4, 4 and 9 with
   * rows 4 and 9 present the result is 2.
   */
  @Override
  public int deleteChatMessage(final List<ChatMessage> chatMessage) {
    db.beginTransaction();
    try {
      int _total = 0;
      // Runs the DELETE once per element. A failure part way through throws before
      // setTransactionSuccessful, so the earlier deletes of the list are rolled back too.
      _total += __deletionAdapterOfChatMessage.handleMultiple(chatMessage);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      // Ends the transaction whether the deletes succeeded or not, committing only when success
      // was marked.
      db.endTransaction();
    }
  }

  /**
   * Returns the first row whose msgID equals msgId, across every clientID and chatClientID, or
   * null when none does. The SQL has no ORDER BY, so which of several matching rows comes first is
   * left to SQLite.
   */
  @Override
  public ChatMessage searchChatMsgWithID(final String msgId) {
    // The table name is written in capitals. SQLite table names are case-insensitive, so this
    // still reaches the ChatMessage table.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE msgID == ?";
    // acquire takes a pooled statement object sized for one argument. It must be handed back with
    // release, which the finally does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId is bound as NULL, and msgID == NULL is never true in SQL. In that case the
    // method returns null instead of finding rows whose msgID is null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    // Runs the query on the calling thread. The cursor is closed in the finally even when mapping
    // a row throws.
    final Cursor _cursor = db.query(_statement);
    try {
      // Each index is looked up by name once, before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks that column, so a ChatMessage field with no
      // matching column fails here.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Declared final and set exactly once on each branch below, so both the found and the
      // not-found paths decide the return value.
      final ChatMessage _result;
      // moveToFirst is false for an empty result, which gives null. When several rows match, only
      // the first is read and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
        // Fields are copied one by one. getString gives null for a NULL column, while getInt and
        // getLong give 0, so a NULL number reads back as 0.
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.clientID = _cursor.getString(_cursorIndexOfClientID);
        _result.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        // Some fields are assigned directly (id, clientID, chatClientID, chatType, msgID, msgTime,
        // msgTimeLine, msgContent, msgContentType, msgStatus) and the rest through setters. Both
        // paths fill the same object, and the binders read them back the same way.
        _result.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _result.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _result.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _result.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        // showTimeLine is stored as 0 or 1. Comparing with 0 means any other stored integer also
        // reads as true.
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
        _result.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
        // Durations are read with getLong, matching the bindLong used when writing. A NULL
        // duration reads back as 0.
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
        // indexId is checked with isNull first because getLong would turn NULL into 0. Keeping
        // null lets callers tell a message with no index from one whose index is 0.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _result.setIndexId(_tmpIndexId);
        _result.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
      } else {
        _result = null;
      }
      // Returned from inside try; close and release in the finally run before the caller gets the
      // object.
      return _result;
    } finally {
      // Closing frees the cursor window on every path, including a mapping exception.
      _cursor.close();
      // release hands the statement back to Room's pool. It comes after close, once the cursor no
      // longer needs the statement.
      _statement.release();
    }
  }

  /**
   * The same lookup narrowed by clientID: a row counts only when both its clientID and its msgID
   * match. A msgID stored under two clientIDs therefore resolves to the copy for the given
   * clientID.
   */
  @Override
  public ChatMessage searchChatMsgWithID(final String clientID, final String msgId) {
    // Two placeholders, bound in the order they appear in the SQL: clientID first, msgID second.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND msgID == ?";
    // The pooled statement is sized for two arguments; a count that does not match the
    // placeholders would leave one unbound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null clientID binds NULL, so the method returns null whatever msgId is.
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    // _argIndex is set explicitly for each argument, so each value lands on the placeholder its
    // position in _sql calls for.
    _argIndex = 2;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    // Same synchronous query path as the one-argument overload; the cursor holds at most the rows
    // matching both values.
    final Cursor _cursor = db.query(_statement);
    try {
      // The same 43 name lookups as every other reader. They use the names of the insert column
      // list, so renaming a column there means renaming it in every reader.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // null when no row has this pair of values.
      final ChatMessage _result;
      // Returns null when either value differs from the stored one. A null clientID or msgId
      // therefore always gives null.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
        // id is copied first. A caller that changes the object and passes it to updateChatMessage
        // relies on this id to hit the same row.
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.clientID = _cursor.getString(_cursorIndexOfClientID);
        _result.chatClientID = _cursor.getString(_cursorIndexOfChatClientID);
        _result.setChatModel(_cursor.getInt(_cursorIndexOfChatModel));
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.setExtraClientId(_cursor.getString(_cursorIndexOfExtraClientId));
        _result.msgID = _cursor.getString(_cursorIndexOfMsgID);
        _result.msgTime = _cursor.getString(_cursorIndexOfMsgTime);
        _result.msgTimeLine = _cursor.getLong(_cursorIndexOfMsgTimeLine);
        // The same boolean decoding as in the other readers: 0 is false and anything else is true.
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
        _result.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // indexId keeps its null through isNull, as in every reader, so a row that was never
        // indexed reads back with a null indexId.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _result.setIndexId(_tmpIndexId);
        _result.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
      } else {
        _result = null;
      }
      // The object belongs to the caller; later changes to it don't reach the table until it is
      // passed to an update.
      return _result;
    } finally {
      // Close first, then release, in the same order as every reader.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the message with the given clientID and indexId, or null. indexId is a primitive long
   * here, so this method can't look for a NULL indexId; the two-argument searchChatMsgWithIndexId
   * lists those rows instead.
   */
  @Override
  public ChatMessage searchChatMsgWithIndexId(final String clientID, final long indexId) {
    // indexId==? compares against the bound long. A row whose indexId is NULL never matches, even
    // when the argument is 0.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND indexId==?";
    // Two arguments: clientID as text and indexId as a number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null clientID binds NULL and so yields null, as in the other lookups.
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // bindLong has no null branch because the parameter is a primitive.
    _statement.bindLong(_argIndex, indexId);
    // The query runs on the calling thread and returns at most the matching rows, which the code
    // below reduces to one.
    final Cursor _cursor = db.query(_statement);
    try {
      // Index lookups by column name, as in every reader, so the column order of SELECT * does not
      // matter here.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Stays null when no row of this clientID has the given indexId.
      final ChatMessage _result;
      // If two rows of the clientID share the same indexId, only the first the cursor yields is
      // returned.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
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
        _result.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // A found row always has a non-null indexId, since the WHERE clause required it to equal
        // the argument; the isNull branch is kept only so all readers map the same way.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _result.setIndexId(_tmpIndexId);
        _result.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
      } else {
        _result = null;
      }
      // Returns the single mapped row or null.
      return _result;
    } finally {
      // Cursor closed on every path, then the statement released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the messages of clientID whose translatorSession equals orderId. The value is matched
   * against the column the insert binder fills from getTranslatorSession, at parameter 24.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithTransOrderId(final String clientID, final String orderId) {
    // translatorSession is compared with ==, so the match is exact, case included.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND translatorSession == ?";
    // Two arguments: clientID, then the session value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // A null orderId binds NULL and returns an empty list, not the rows whose translatorSession is
    // null.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // Query on the calling thread; every row of the cursor becomes one list element below.
    final Cursor _cursor = db.query(_statement);
    try {
      // The same name-based column lookups as the single-row readers.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Sized to the cursor's row count. When nothing matches, the list is empty, never null, so
      // callers can iterate without a null check.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once. The order is
      // whatever SQLite returns, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        // A new ChatMessage for each row, so the returned objects share no state and a caller may
        // change one without touching the others.
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        // translatorSession is read back too, so every element carries the same session value that
        // was searched for.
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
        // Same nullable indexId read as everywhere else.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        // Added only after every column is copied. A failure while mapping a row stops the loop,
        // and the exception passes out after the finally runs.
        _result.add(_item);
      }
      // Returned from inside try; the cursor and statement are freed before the caller gets the
      // list.
      return _result;
    } finally {
      // Closed in the finally so a mapping exception can't leak the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the messages of a clientID and chatClientID pair whose translateResultStatus equals the
   * given value, leaving out rows with translatorType 0. For example, status 2 returns rows with
   * translateResultStatus 2 and translatorType 1 or 3, but never one whose translatorType is 0.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithMsgTranslationStatus(final String clientID, final String chatClientID, final int translateResultStatus) {
    // translatorType != 0 is tested on every row. A row whose translatorType were NULL would also
    // be dropped, since a comparison with NULL is never true; the binders here always write an
    // integer.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? AND translateResultStatus == ? AND translatorType != 0";
    // Three placeholders: the two ids as text and the status as a number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // chatClientID goes second; a null value empties the result.
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    _argIndex = 3;
    // The int status is widened to long for binding, and the column holds what
    // getTranslateResultStatus returned at the last write.
    _statement.bindLong(_argIndex, translateResultStatus);
    // Runs on the calling thread. The filter on translatorType is applied in SQL, so no rows are
    // dropped later in Java.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty list when no row passes all four conditions.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Each passing row becomes one element, in SQLite's order.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        _item.setShowWhere(_cursor.getInt(_cursorIndexOfShowWhere));
        // translatorType is read back as an int. Each element here has a value other than 0,
        // because of the WHERE clause.
        _item.setTranslatorType(_cursor.getInt(_cursorIndexOfTranslatorType));
        _item.setTranslatorInfo(_cursor.getString(_cursorIndexOfTranslatorInfo));
        _item.setTranslatorSession(_cursor.getString(_cursorIndexOfTranslatorSession));
        // translateResultStatus equals the argument for every element returned.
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
        // Same nullable indexId read as in the other readers.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        // Appended once the row is fully copied.
        _result.add(_item);
      }
      // The caller owns the list and may change it freely.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool after the cursor closes.
      _statement.release();
    }
  }

  /**
   * Loads every message of one clientID across all chatClientIDs into a single list. The whole
   * result is built in memory, so its size grows with the number of stored rows for that clientID.
   */
  @Override
  public List<ChatMessage> searchAllChatMsg(final String clientID) {
    // The only filter is clientID; with no ORDER BY, rows come in whatever order SQLite returns.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ?";
    // One argument, bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null clientID binds NULL and gives an empty list.
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    // Every matching row is read in one pass on the calling thread.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are resolved before the loop, so each row costs only the field copies.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty, never null, when the clientID has no rows.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Walks every row once.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        // One object per row; rows from different chatClientIDs end up in the same list, and
        // callers tell them apart by the chatClientID field.
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // Null-keeping indexId read, as in all readers.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        // Appended after all 43 columns are set.
        _result.add(_item);
      }
      // Returned from inside try, after close and release have run in the finally.
      return _result;
    } finally {
      _cursor.close();
      // Released last, after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Loads every message of a clientID and chatClientID pair with no paging and no ordering. For a
   * list that refreshes on changes, the Flowable searchChatMsg(String, String) runs the same SQL.
   */
  @Override
  public List<ChatMessage> searchAllChatMsg(final String clientID, final String chatClientID) {
    // Same filter as the Flowable query; the two differ only in running once versus again after
    // each table change.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ?";
    // Two arguments, in placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    // chatClientID goes second; a null value gives an empty list.
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    // A single query on the calling thread, with no change tracking.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Sized to the number of rows in the chat.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Order is SQLite's, so callers that need time order must sort the list themselves.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        // A fresh object per row, with no link back to the cursor.
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // Same nullable indexId handling.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // The full list for the pair, or an empty one.
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool after close.
      _statement.release();
    }
  }

  /**
   * Lists the messages of one clientID, across every chatClientID, whose msgStatus equals status.
   * Unlike the three-argument overload, it keeps rows whose showWhere is 1.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithMsgStatus(final String clientID, final int status) {
    // Only two conditions; there is no showWhere filter, unlike the per-chat status query further
    // down.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND msgStatus == ?";
    // Two arguments: clientID as text and status as a number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // The int status is bound as a long and compared with the stored msgStatus integer.
    _statement.bindLong(_argIndex, status);
    // Runs on the calling thread over all chatClientIDs of the clientID.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty list when no message has that status.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Visits each matching row once, in SQLite's order.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        // msgStatus is read back, so each element holds the status that was searched for.
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // Same indexId null check as elsewhere.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // All matching messages, from any chatClientID.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Lists the messages of clientId whose hdKey equals upMissionId. The parameters come in the
   * opposite order from most methods here, hdKey value first and clientId second, and the SQL
   * placeholders follow that order.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithMissionID(final String upMissionId, final String clientId) {
    // hdKey is the first placeholder and clientID the second, which matches the binding order
    // below.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE hdKey == ? AND clientID ==?";
    // Two arguments, both text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null upMissionId binds NULL and returns an empty list, since hdKey == NULL is never true.
    if (upMissionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upMissionId);
    }
    // clientId is bound second here, unlike the methods that take clientID as their first
    // argument.
    _argIndex = 2;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // Query on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty list when nothing matches the hdKey for this clientID.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Every matching row becomes one element.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // hdKey is read back, so each element carries the upMissionId that was searched for.
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // Returned after the finally frees cursor and statement.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Lists the messages whose hdKey equals upMissionId across every clientID stored on the device.
   * The two-argument overload narrows the same search to one clientID.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithMissionID(final String upMissionId) {
    // hdKey is the only condition, so rows of all clientIDs with this key are returned.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE hdKey == ?";
    // One argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and matches nothing.
    if (upMissionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upMissionId);
    }
    // Runs on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty list when no row has this hdKey.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // One element per matching row, in SQLite's order.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // hdKey equals the argument for every element.
        _item.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setDest(_cursor.getString(_cursorIndexOfDest));
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // The caller owns the returned list.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Runs the same SQL as searchChatMsgWithMissionID(String) but keeps only the first row, or
   * returns null when there is none. When several messages share the hdKey, which one comes first
   * is not set by any ORDER BY.
   */
  @Override
  public ChatMessage searchSingleChatMsgWithMissionID(final String upMissionId) {
    // No LIMIT in the SQL, so SQLite may produce every matching row, even though only the first is
    // read.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE hdKey == ?";
    // One argument, as in the list version.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and the method then returns null.
    if (upMissionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upMissionId);
    }
    // The cursor may hold many rows; the code reads just one.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Stays null for an empty result.
      final ChatMessage _result;
      // Only the first row is mapped; the other matches are dropped when the cursor closes.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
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
        _result.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // The returned message's hdKey equals upMissionId whenever a row was found.
        _result.setHdKey(_cursor.getString(_cursorIndexOfHdKey));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setDest(_cursor.getString(_cursorIndexOfDest));
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _result.setIndexId(_tmpIndexId);
        _result.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
      } else {
        // No row has this hdKey.
        _result = null;
      }
      // One message or null.
      return _result;
    } finally {
      _cursor.close();
      // Released after close, as in every reader.
      _statement.release();
    }
  }

  /**
   * Lists the messages of a clientID and chatClientID pair whose msgContentType equals
   * contentType. For example, contentType 2 returns only the rows stored with msgContentType 2, in
   * SQLite's order.
   */
  @Override
  public List<ChatMessage> searchAllContentTypeChatMsg(final String clientID, final String chatClientID, final int contentType) {
    // Three equality tests; msgContentType is compared as an integer.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? AND msgContentType == ?";
    // Three arguments: two ids and the type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    // contentType is the third placeholder, bound as a long.
    _argIndex = 3;
    _statement.bindLong(_argIndex, contentType);
    // Query on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty when the pair has no rows of that type.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // One element per row.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        // msgContentType is read back, so each element has the type that was searched for.
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        // Added after full mapping.
        _result.add(_item);
      }
      // Returned from inside try.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Returns a Flowable that emits the full message list of a clientID and chatClientID pair, and
   * then a new list whenever the ChatMessage table is written. Room tracks changes per table and
   * not per row, so a write to another chatClientID also causes a new emission.
   */
  @Override
  public Flowable<List<ChatMessage>> searchChatMsg(final String clientID, final String chatClientID) {
    // Same filter as searchAllChatMsg(String, String). With no ORDER BY, each emitted list comes
    // in SQLite's order.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ?";
    // Unlike the other readers, this statement is acquired and bound once and then reused by every
    // rerun of the callable, so it can't be released after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The arguments are bound here, outside the callable. Every emission uses these same two
    // values, and a different pair needs a new call.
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
    // The table-name array is what Room watches for changes. A query that also read another table
    // would need that name here too, or its changes would not trigger a new emission.
    return RxRoom.createFlowable(db, new String[]{"ChatMessage"}, new Callable<List<ChatMessage>>() {
      // Room calls this callable for the first emission and after every change it observes on the
      // watched table.
      @Override
      public List<ChatMessage> call() throws Exception {
        // Each run queries again with the statement bound above and builds a new list from current
        // rows.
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
          final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
          final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
          final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
          // Empty when the pair has no rows; an empty list is still emitted.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          // Each row of the current result becomes one element.
          while(_cursor.moveToNext()) {
            final ChatMessage _item;
            _item = new ChatMessage();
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
            _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
            final Long _tmpIndexId;
            if (_cursor.isNull(_cursorIndexOfIndexId)) {
              _tmpIndexId = null;
            } else {
              _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
            }
            _item.setIndexId(_tmpIndexId);
            _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
            _result.add(_item);
          }
          // Each emitted list is new; a list already handed out is never updated later, a change
          // brings a new one instead.
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays acquired for the next run.
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized by the garbage collector,
      // because the Flowable may rerun the query for as long as the callable is reachable.
      @Override
      protected void finalize() {
        // Returns the statement to Room's pool at that point.
        _statement.release();
      }
    });
  }

  /**
   * Returns one page of the rows for a clientID and chatClientID pair, highest id first. page is
   * bound to OFFSET, so it counts rows to skip rather than pages: limit 20 with page 0 gives the
   * 20 highest ids, and the next page needs page 20, not 1.
   */
  @Override
  public List<ChatMessage> searchChatMsg(final String clientID, final String chatClientID, final int limit, final long page) {
    // id is the key the delete and update statements use, so ORDER BY id DESC gives a fixed order.
    // Rows inserted between two calls still shift later pages by the number of new rows.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? ORDER BY id DESC LIMIT ? OFFSET ?";
    // Four placeholders: two ids, the limit and the offset.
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
    // Arguments 3 and 4 go to LIMIT and OFFSET, after the two ids.
    _argIndex = 3;
    // limit is bound to LIMIT. In SQLite a negative limit means no upper bound, and 0 returns no
    // rows.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    // page is a long bound as OFFSET. An offset past the last row gives an empty list, which
    // callers can take as the end of the history.
    _statement.bindLong(_argIndex, page);
    // Runs on the calling thread and reads at most limit rows.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Sized to the page, which is at most limit rows.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Rows arrive highest id first, so index 0 of the list is the row with the largest id on
      // this page.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        // id is read back so the caller can work out where the next page starts.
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        // Appended in cursor order, which keeps the descending id order in the list.
        _result.add(_item);
      }
      // One page, possibly shorter than limit on the last page.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Pages rows where clientID is either the argument or the empty string, and chatClientID
   * likewise, highest id first. For the arguments a and b it returns rows stored as (a, b), ("",
   * b), (a, "") and ("", ""), but not (a, c).
   */
  @Override
  public List<ChatMessage> searchChatMsgFace2Face(final String clientID, final String chatClientID, final int limit, final long page) {
    // Empty strings match here, NULL does not. A row whose clientID is NULL is left out, even
    // though it is just as unset as an empty one.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE (clientID == ? OR clientID == '') AND (chatClientID == ? OR chatClientID == '') ORDER BY id DESC LIMIT ? OFFSET ?";
    // Four placeholders, bound in the same way as searchChatMsg.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null clientID binds NULL. Then only rows whose clientID is the empty string are returned.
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
    // limit and offset follow the same rules as searchChatMsg: a negative limit means no bound,
    // and page counts rows to skip.
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    // The offset counts rows of the widened match, so pages here line up differently from
    // searchChatMsg pages for the same pair.
    _statement.bindLong(_argIndex, page);
    // Query on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // At most limit rows.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Highest id first, mixing rows that have empty ids with rows that have the real ones.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // clientID is read back as stored, so callers can tell rows stored with an empty clientID
        // from the others.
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // One page of the widened match.
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool after close.
      _statement.release();
    }
  }

  /**
   * Pages the rows of a clientID and chatClientID pair by indexId, highest first, with the same
   * limit and row-offset meaning as searchChatMsg. SQLite sorts NULL below every number, so
   * messages without an indexId come after all indexed ones in this descending order.
   */
  @Override
  public List<ChatMessage> searchChatMsgOrderByIndexId(final String clientID, final String chatClientID, final int limit, final long page) {
    // Rows with equal indexId, including all NULL ones, have no tie-breaker, so their order from
    // one page to the next is not fixed.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? ORDER BY indexId DESC LIMIT ? OFFSET ?";
    // Four placeholders: two ids, the limit and the offset.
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
    // limit is bound to LIMIT; a negative value means no bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    // page is bound to OFFSET as a number of rows to skip.
    _statement.bindLong(_argIndex, page);
    // Runs on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // At most limit rows.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Rows come highest indexId first, with NULL indexIds last.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // indexId keeps its null, so callers can see which rows on the page were never indexed.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // One page ordered by indexId.
      return _result;
    } finally {
      _cursor.close();
      // Statement released after close.
      _statement.release();
    }
  }

  /**
   * Lists the messages of a clientID and chatClientID pair that have no indexId yet. It takes no
   * index argument and matches only NULL indexIds, and searchTotalNullIndexIdChatMsg counts the
   * same rows.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithIndexId(final String clientId, final String chatClientID) {
    // is NULL is needed here, because indexId == NULL would never be true. A stored 0 is not NULL
    // and is not returned.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? AND indexId is NULL";
    // Two arguments, both text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null clientId gives an empty list.
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    // Query on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty once every row of the pair has an indexId.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // One element per row still lacking an index.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        // Always takes the null branch for these rows, since the WHERE clause picked only NULL
        // indexIds.
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // All unindexed rows of the pair, in SQLite's order.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Returns the message with the highest id for the clientID and chatClientID pair, or null when
   * the pair has no rows.
   */
  @Override
  public ChatMessage searchLastChatMsg(final String clientID, final String chatClientID) {
    // LIMIT 1 OFFSET 0 keeps only the top row of the descending order, so at most one row is
    // mapped.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? ORDER BY id DESC LIMIT 1 OFFSET 0";
    // Two arguments, in placeholder order.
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
    // Query on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Stays null for a pair with no rows.
      final ChatMessage _result;
      // moveToFirst lands on the highest id, thanks to the ORDER BY in the SQL.
      if(_cursor.moveToFirst()) {
        _result = new ChatMessage();
        // The id read here is the largest id stored for the pair.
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
        _result.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _result.setIndexId(_tmpIndexId);
        _result.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
      } else {
        _result = null;
      }
      // The latest row by id, or null.
      return _result;
    } finally {
      _cursor.close();
      // Released after close.
      _statement.release();
    }
  }

  /**
   * Lists the messages of a clientID and chatClientID pair with the given msgStatus, leaving out
   * rows whose showWhere is 1. searchChatUserUnReadChatMsg counts exactly these rows for the same
   * arguments.
   */
  @Override
  public List<ChatMessage> searchChatMsgWithMsgStatus(final String clientID, final String chatClientID, final int status) {
    // showWhere != 1 keeps every other value, such as 0 or 2.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? AND msgStatus == ? AND showWhere != 1";
    // Three placeholders: two ids and the status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    // The status is bound as a long and compared with the stored integer.
    _statement.bindLong(_argIndex, status);
    // Query on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty when no row passes all four conditions.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // One element per passing row, in SQLite's order.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
        _item.setMediaDuration(_cursor.getLong(_cursorIndexOfMediaDuration));
        _item.setFileInfoJson(_cursor.getString(_cursorIndexOfFileInfoJson));
        // showWhere is read back, and it is never 1 for elements of this list.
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // Its size matches what searchChatUserUnReadChatMsg returns for the same arguments, as long
      // as no write happens between the two calls.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Counts the messages of one clientID with msgStatus equal to msgState over every chatClientID.
   * It has no showWhere filter, so for the same state it can be larger than the sum of the
   * per-chat counts: a row with showWhere 1 counts here but not there.
   */
  @Override
  public int searchTotalUnReadChatMsg(final String clientId, final int msgState) {
    // count(*) is done in SQLite, so no rows are mapped into objects.
    final String _sql = "SELECT count(*) FROM CHATMESSAGE WHERE clientID == ? AND msgStatus == ?";
    // Two arguments: clientID and the status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    // The status is bound as a long.
    _statement.bindLong(_argIndex, msgState);
    // Returns a single-row cursor.
    final Cursor _cursor = db.query(_statement);
    try {
      // count(*) always yields one row, so the 0 branch only covers an unexpected empty cursor.
      // The value is read from column 0, because the count column has no alias to look up by name.
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt is enough for a count of rows.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      // 0 when no row matches.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Counts the messages of a clientID and chatClientID pair with msgStatus msgState, excluding
   * showWhere 1. It equals the size of searchChatMsgWithMsgStatus(clientId, chatClientID,
   * msgState) without loading the rows.
   */
  @Override
  public int searchChatUserUnReadChatMsg(final String clientId, final String chatClientID, final int msgState) {
    // Same four conditions as the three-argument status list.
    final String _sql = "SELECT count(*) FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? AND msgStatus == ? AND showWhere != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    _argIndex = 3;
    // The status is the third placeholder.
    _statement.bindLong(_argIndex, msgState);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // Always true for count(*), so the count is read from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      // 0 when nothing matches, including when either id is null.
      return _result;
    } finally {
      _cursor.close();
      // Released after close.
      _statement.release();
    }
  }

  /**
   * Counts the rows of a clientID and chatClientID pair whose indexId is NULL, the same rows the
   * two-argument searchChatMsgWithIndexId lists. A result of 0 means every row of the pair has an
   * index.
   */
  @Override
  public int searchTotalNullIndexIdChatMsg(final String clientId, final String chatClientID) {
    // is NULL, because == NULL would count nothing.
    final String _sql = "SELECT count(*) FROM CHATMESSAGE WHERE clientID == ? AND chatClientID == ? AND indexId is NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    _argIndex = 2;
    if (chatClientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientID);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // count(*) always gives one row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      // The number of unindexed rows.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * Lists the messages of a clientID and chatClientID pair whose msgContent contains keywords. The
   * pattern is built in SQL as '%' || keywords || '%', so the keyword ok matches ok, book and OK
   * go.
   */
  @Override
  public List<ChatMessage> searchAllChatMsgWithClientAndContent(final String clientID, final String chatClientId, final String keywords) {
    // SQLite LIKE ignores case only for ASCII letters, and a % or _ inside keywords acts as a
    // wildcard. A null keywords makes the pattern NULL and nothing matches, while an empty string
    // gives '%%' and matches every row whose msgContent is not NULL. The single = before the
    // second placeholder means the same as == in SQLite.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND chatClientID = ? AND msgContent like '%' || ? || '%' ";
    // Three placeholders: two ids and the keyword.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    if (chatClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatClientId);
    }
    // keywords is the third placeholder and is joined into the pattern in SQL, not in Java.
    _argIndex = 3;
    // A null keyword binds NULL and yields an empty list.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // LIKE with a leading % can't use an index, so SQLite checks every row of the pair.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty when no content matches.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // One element per matching row, in SQLite's order.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        // msgContent is read back in full, so callers can highlight the match themselves.
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // All matches for the pair.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool.
      _statement.release();
    }
  }

  /**
   * The same content search over every chatClientID of one clientID. It is the search above
   * without the chatClientID condition.
   */
  @Override
  public List<ChatMessage> searchAllChatMsgWithContent(final String clientID, final String keywords) {
    // Same pattern rules as the per-chat search: the % and _ wildcards and ASCII-only case folding
    // apply.
    final String _sql = "SELECT * FROM CHATMESSAGE WHERE clientID == ? AND msgContent like '%' || ? || '%' ";
    // Two placeholders: clientID and the keyword.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // A null keyword yields an empty list; an empty one matches every row whose msgContent is not
    // NULL.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // Scans every row of the clientID on the calling thread.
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
      final int _cursorIndexOfThumbnailFilePath = _cursor.getColumnIndexOrThrow("thumbnailFilePath");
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
      final int _cursorIndexOfIndexId = _cursor.getColumnIndexOrThrow("indexId");
      final int _cursorIndexOfServerSessionId = _cursor.getColumnIndexOrThrow("serverSessionId");
      // Empty when nothing matches.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      // Rows from different chatClientIDs come mixed in one list.
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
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
        // The full msgContent of each match.
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setRecommendInfo(_cursor.getString(_cursorIndexOfRecommendInfo));
        _item.msgContentType = _cursor.getInt(_cursorIndexOfMsgContentType);
        _item.setMsgContentExtra(_cursor.getString(_cursorIndexOfMsgContentExtra));
        _item.msgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item.setOriginalObjID(_cursor.getString(_cursorIndexOfOriginalObjID));
        _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
        _item.setThumbnailFilePath(_cursor.getString(_cursorIndexOfThumbnailFilePath));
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
        final Long _tmpIndexId;
        if (_cursor.isNull(_cursorIndexOfIndexId)) {
          _tmpIndexId = null;
        } else {
          _tmpIndexId = _cursor.getLong(_cursorIndexOfIndexId);
        }
        _item.setIndexId(_tmpIndexId);
        _item.setServerSessionId(_cursor.getString(_cursorIndexOfServerSessionId));
        _result.add(_item);
      }
      // All matching messages of the clientID.
      return _result;
    } finally {
      _cursor.close();
      // Statement returned to the pool after the cursor closes.
      _statement.release();
    }
  }
}
