/*
 * Declares Room queries for the Contacts table; every read filters on loginClientId, so contacts
 * are always fetched for one login client.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beldabex.frame_bus.data.db.tables.Contacts;

import java.util.List;

@Dao
public interface ContactsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplaceContacts(Contacts contacts);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateContacts(Contacts... contacts);

    @Delete
    void deleteContacts(Contacts contact);

    @Query("SELECT * FROM Contacts WHERE loginClientId == :loginClientId")
    List<Contacts> searchAllContacts(String loginClientId);

    /**
     * Substring match on nickname within one loginClientId; an empty nickname returns every
     * contact of that login whose nickname is not null.
     */
    @Query("SELECT * FROM Contacts WHERE loginClientId =:loginClientId AND nickname like '%' || :nickname || '%' ")
    List<Contacts> searchContactsWithNickname(String loginClientId, String nickname);

    /**
     * Returns null when no row has both ids.
     */
    @Query("SELECT * FROM Contacts WHERE loginClientId == :loginClientId AND clientId == :clientId")
    Contacts searchContacts(String loginClientId, String clientId);
}
