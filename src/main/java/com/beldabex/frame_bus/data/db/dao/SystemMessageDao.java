/*
 * Declares Room queries and writes for SystemMessage rows, almost all scoped to one clientID.
 * Lookups return a client's messages overall, per conversation or per state, or a single message
 * found by msgId or indexId. The paged read and the last-message read order by id descending, and
 * the buyer query filters eleven content types ordered by msgDate. Inserts and updates replace on
 * conflict.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beldabex.frame_bus.data.db.tables.SystemMessage;

import java.util.List;

@Dao
public interface SystemMessageDao {

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID")
    List<SystemMessage> searchAllSystemMsg(final String clientID);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND conversationId==:conversationId")
    List<SystemMessage> searchAllSystemMsg(final String clientID, final String conversationId);

    /**
     * Matches any of the eleven contentType values passed, newest msgDate first. Repeating a value
     * is harmless, so a caller with fewer types can pass one type several times.
     */
    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND (contentType==:contentType1 OR contentType==:contentType2 OR contentType==:contentType3 OR contentType==:contentType4 OR contentType==:contentType5 OR contentType==:contentType6 OR contentType==:contentType7 OR contentType==:contentType8 OR contentType==:contentType9 OR contentType==:contentType10 OR contentType==:contentType11) ORDER BY msgDate DESC")
    List<SystemMessage> searchBuyerSystemMsg(final String clientID,
                                             final int contentType1,
                                             final int contentType2,
                                             final int contentType3,
                                             final int contentType4,
                                             final int contentType5,
                                             final int contentType6,
                                             final int contentType7,
                                             final int contentType8,
                                             final int contentType9,
                                             final int contentType10,
                                             final int contentType11);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND msgState == :msgState")
    List<SystemMessage> searchSysMsgWithMsgStatus(final String clientID, final int msgState);

    /**
     * Unlike the other lookups, this one is not limited to a client. If several rows share msgId,
     * the single-object result holds only the first row.
     */
    @Query("SELECT * FROM SystemMessage WHERE msgId==:msgId")
    SystemMessage searchSystemMessageWithMessageId(final String msgId);

    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND msgId==:msgId")
    SystemMessage searchSystemMsgWithMessageId(final String clientID, final String msgId);


    /**
     * Returns the row with the largest id in the conversation, or null when it has no messages.
     */
    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND conversationId == :conversationId ORDER BY id DESC LIMIT 1 OFFSET 0")
    SystemMessage searchLastChatMsg(final String clientID,
                                    final String conversationId);


    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND indexId==:indexId")
    SystemMessage searchSystemMsgWithIndexId(final String clientID, final long indexId);


    /**
     * page is used directly as the OFFSET row count, not as a page number. With limit 20, passing
     * 40 skips the 40 highest-id rows and returns the next 20.
     */
    @Query("SELECT * FROM SystemMessage WHERE clientID == :clientID AND conversationId == :conversationId ORDER BY id DESC LIMIT :limit OFFSET :page")
    List<SystemMessage> searchSysMsg(final String clientID,
                                     final String conversationId,
                                     final int limit,
                                     final long page);


    /**
     * REPLACE removes any row that conflicts on a unique key before inserting, and the call
     * returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSystemMessage(final SystemMessage systemMessage);

    /**
     * Deletes each message by primary key and returns how many rows were removed.
     */
    @Delete
    int deleteSysMessage(final List<SystemMessage> messageList);

    /**
     * Returns the number of rows changed; messages whose key is absent from the table change
     * nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateSysMessage(List<SystemMessage> msgList);

}
