/*
 * Room data access for SingleInstanceArchives rows: a lookup by login client id, an insert that
 * replaces a conflicting row, and a delete matched on the entity's primary key.
 */
package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beldabex.frame_bus.data.db.tables.SingleInstanceArchives;

@Dao
public interface SingleInstanceArchivesDao {

    @Query("SELECT * FROM SingleInstanceArchives WHERE loginClientId == :loginClientId")
    SingleInstanceArchives searchInstanceData(final String loginClientId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertInstanceData(SingleInstanceArchives instanceArchives);

    @Delete
    void deleteInstanceData(SingleInstanceArchives instanceArchives);
}
