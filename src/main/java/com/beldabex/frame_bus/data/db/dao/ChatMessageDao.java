/*
 * Declares the queries Room runs against the CHATMESSAGE table; most of them filter on clientID
 * and many also on chatClientID. Writes replace on conflict. Reads return single rows, lists or
 * counts, and one variant returns a Flowable stream. Paged reads take a limit and a row offset and
 * sort newest first, by id or by indexId.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChatMessageDao {

    /**
     * REPLACE overwrites a row that clashes on a unique key; the returned long is the row id of
     * the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertChatMsg(ChatMessage chatMessage);

    /**
     * Rows are matched by primary key; the return is how many rows changed, 0 when none matched.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateChatMessage(ChatMessage chatMessage);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateChatMessage(List<ChatMessage> chatMessage);

    @Delete
    int deleteChatMessage(ChatMessage chatMessage);

    @Delete
    int deleteChatMessage(List<ChatMessage> chatMessage);

    @Query("SELECT * FROM CHATMESSAGE WHERE msgID == :msgId")
    ChatMessage searchChatMsgWithID(String msgId);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND msgID == :msgId")
    ChatMessage searchChatMsgWithID(String clientID, String msgId);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND indexId==:indexId")
    ChatMessage searchChatMsgWithIndexId(String clientID, long indexId);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND translatorSession == :orderId")
    List<ChatMessage> searchChatMsgWithTransOrderId(String clientID,String orderId);

    /**
     * Only messages with a nonzero translatorType are returned, whatever their status value.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID AND translateResultStatus == :translateResultStatus AND translatorType != 0")
    List<ChatMessage> searchChatMsgWithMsgTranslationStatus(String clientID,String chatClientID, int translateResultStatus);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID")
    List<ChatMessage> searchAllChatMsg(String clientID);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID")
    List<ChatMessage> searchAllChatMsg(String clientID, String chatClientID);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND msgStatus == :status")
    List<ChatMessage> searchChatMsgWithMsgStatus(String clientID, int status);

    @Query("SELECT * FROM CHATMESSAGE WHERE hdKey == :upMissionId AND clientID ==:clientId")
    List<ChatMessage> searchChatMsgWithMissionID(String upMissionId, String clientId);

    @Query("SELECT * FROM CHATMESSAGE WHERE hdKey == :upMissionId")
    List<ChatMessage> searchChatMsgWithMissionID(String upMissionId);

    /**
     * Uses the same filter as the list version above; if several rows share the hdKey only one of
     * them comes back, and null when none does.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE hdKey == :upMissionId")
    ChatMessage searchSingleChatMsgWithMissionID(String upMissionId);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID AND msgContentType == :contentType")
    List<ChatMessage> searchAllContentTypeChatMsg(String clientID, String chatClientID, int contentType);

    /**
     * Emits the current list, then emits again whenever the table changes, until the subscription
     * is cancelled.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID")
    Flowable<List<ChatMessage>> searchChatMsg(String clientID, String chatClientID);

    /**
     * The page argument is used as a raw row OFFSET, not a page number: limit 20 with page 40
     * yields rows 41 to 60, counting down from the highest id.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY id DESC LIMIT :limit OFFSET :page")
    List<ChatMessage> searchChatMsg(String clientID, String chatClientID, int limit, long page);

    /**
     * Also matches rows whose clientID or chatClientID is the empty string, so rows stored without
     * either id appear alongside this conversation.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE (clientID == :clientID OR clientID == '') AND (chatClientID == :chatClientID OR chatClientID == '') ORDER BY id DESC LIMIT :limit OFFSET :page")
    List<ChatMessage> searchChatMsgFace2Face(String clientID, String chatClientID, int limit, long page);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY indexId DESC LIMIT :limit OFFSET :page")
    List<ChatMessage> searchChatMsgOrderByIndexId(String clientID, String chatClientID, int limit, long page);

    /**
     * Picks rows whose indexId was never set; searchTotalNullIndexIdChatMsg counts the same rows.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientId AND chatClientID == :chatClientID AND indexId is NULL")
    List<ChatMessage> searchChatMsgWithIndexId(String clientId, String chatClientID);

    /**
     * Returns the row with the highest id, or null when the pair has no rows.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID ORDER BY id DESC LIMIT 1 OFFSET 0")
    ChatMessage searchLastChatMsg(String clientID, String chatClientID);

    /**
     * Rows with showWhere 1 are left out here and in searchChatUserUnReadChatMsg, but not in
     * searchTotalUnReadChatMsg.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID == :chatClientID AND msgStatus == :status AND showWhere != 1")
    List<ChatMessage> searchChatMsgWithMsgStatus(String clientID, String chatClientID, int status);

    @Query("SELECT count(*) FROM CHATMESSAGE WHERE clientID == :clientId AND msgStatus == :msgState")
    int searchTotalUnReadChatMsg(String clientId, int msgState);

    @Query("SELECT count(*) FROM CHATMESSAGE WHERE clientID == :clientId AND chatClientID == :chatClientID AND msgStatus == :msgState AND showWhere != 1")
    int searchChatUserUnReadChatMsg(String clientId, String chatClientID, int msgState);

    @Query("SELECT count(*) FROM CHATMESSAGE WHERE clientID == :clientId AND chatClientID == :chatClientID AND indexId is NULL")
    int searchTotalNullIndexIdChatMsg(String clientId, String chatClientID);

    /**
     * The keyword is wrapped in % on both sides, so any substring matches; a % or _ inside the
     * keyword also acts as a wildcard, and an empty keyword matches every non-null content.
     */
    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND chatClientID = :chatClientId AND msgContent like '%' || :keywords || '%' ")
    List<ChatMessage> searchAllChatMsgWithClientAndContent(String clientID, String chatClientId, String keywords);

    @Query("SELECT * FROM CHATMESSAGE WHERE clientID == :clientID AND msgContent like '%' || :keywords || '%' ")
    List<ChatMessage> searchAllChatMsgWithContent(String clientID, String keywords);
}
