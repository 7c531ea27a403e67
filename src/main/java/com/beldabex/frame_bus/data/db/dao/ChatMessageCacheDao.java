/*
 * Declares the three operations on the ChatMessageCache table: batch insert-or-replace, batch
 * delete, and lookup of all rows for one clientID.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;

import java.util.List;

@Dao
public interface ChatMessageCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChatMsg(List<ChatMessageCache> chatMessage);

    /**
     * Returns how many rows were removed.
     */
    @Delete
    int deleteChatMessage(List<ChatMessageCache> chatMessage);

    @Query("SELECT * FROM ChatMessageCache WHERE clientID == :clientID")
    List<ChatMessageCache> searchAllChatMsg(String clientID);
}
