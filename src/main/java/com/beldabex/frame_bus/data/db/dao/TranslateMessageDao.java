/*
 * Declares the Room queries and writes for the TranslateMessage table, keyed mostly by clientID
 * and chatClientID, with lookups by msgID, hdKey and msgStatus. Room supplies the implementation,
 * so each method's SQL or annotation is its whole behaviour.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beldabex.frame_bus.data.db.tables.TranslateMessage;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TranslateMessageDao {

    /**
     * REPLACE deletes any row that conflicts on a key or unique column and inserts the new one;
     * the returned long is the inserted row's rowid.
     */
    @Insert(onConflict  = OnConflictStrategy.REPLACE)
    long insertTranslateMsg(TranslateMessage translateMessage);

    @Query("SELECT * FROM TranslateMessage WHERE clientID == :clientID")
    List<TranslateMessage> searchAllTranslateMsg(String clientID);

    @Query("SELECT * FROM TranslateMessage WHERE clientID == :clientID AND chatClientID == :chatClientID")
    List<TranslateMessage> searchAllTranslateMsg(String clientID, String chatClientID);

    // 获取最新一条消息
    @Query("SELECT * FROM TranslateMessage WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY id DESC LIMIT 1 OFFSET 0")
    TranslateMessage searchLastTranslateMsg(String clientID, String chatClientID);

    /**
     * The Flowable emits the full matching list again whenever the TranslateMessage table changes.
     */
    @Query("SELECT * FROM TranslateMessage WHERE clientID == :clientID AND chatClientID == :chatClientID")
    Flowable<List<TranslateMessage>> searchTranslateMsg(String clientID, String chatClientID);

    /**
     * page goes straight into OFFSET, so it counts rows, not pages: limit 20 with page 40 returns
     * the 41st to 60th newest rows by id.
     */
    @Query("SELECT * FROM TranslateMessage WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY id DESC LIMIT :limit OFFSET :page")
    List<TranslateMessage> searchTranslateMsg(String clientID, String chatClientID, int limit, long page);

    @Query("SELECT * FROM TranslateMessage WHERE msgID == :msgId")
    TranslateMessage searchTranslateMsgWithID(String msgId);

    @Query("SELECT * FROM TranslateMessage WHERE msgID == :msgId")
    TranslateMessage searchChatMsgWithID(String msgId);

    @Query("SELECT * FROM TranslateMessage WHERE hdKey == :upMissionId")
    List<TranslateMessage> searchTranslateMsgWithMissionID(String upMissionId);

    /**
     * The query can match several rows; only the first is returned, or null if none match.
     */
    @Query("SELECT * FROM TranslateMessage WHERE hdKey == :upMissionId")
    TranslateMessage searchSingleTranslateMsgWithMissionID(String upMissionId);

    /**
     * Rows are matched on primary key; the return is the number of rows removed.
     */
    @Delete
    int deleteTranslateMessage(List<TranslateMessage> translateMessages);

    @Delete
    int deleteTranslateMessage(TranslateMessage translateMessage);

    /**
     * Matches on primary key and returns the count updated; REPLACE removes any other row that the
     * new values would conflict with.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateTranslateMessage(TranslateMessage translateMessage);

    @Query("SELECT * FROM TranslateMessage WHERE clientID == :clientID AND msgStatus == :status")
    List<TranslateMessage> searchTranslateMsgWithMsgStatus(String clientID, int status);
}
