/*
 * Declares the database operations on the Conversation table: keyed insert, update and delete,
 * lookup of one conversation by its two ids, and a filtered, date-ordered listing.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beldabex.frame_bus.data.db.tables.Conversation;

import java.util.List;

@Dao
public interface ConversationDao {
    /**
     * REPLACE overwrites an existing row that clashes on a unique key; the returned long is the
     * new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertConversation(Conversation Conversation);

    @Delete
    int deleteConversation(Conversation Conversation);

    @Delete
    void deleteConversation(List<Conversation> conversationsList);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateConversation(Conversation Conversation);

    /**
     * chatClientId is compared with conversationID and clientId with conversationClientID.
     */
    @Query("SELECT * FROM Conversation WHERE conversationID==:chatClientId AND conversationClientID==:clientId")
    public Conversation searchConversation(String chatClientId,String clientId);


    /**
     * Lists only rows with customType below 100, newest msgDate first.
     */
    @Query("SELECT * FROM Conversation WHERE conversationClientID==:clientId AND customType < 100 ORDER BY msgDate DESC")
    public List<Conversation> searchConversation(String clientId);


}
