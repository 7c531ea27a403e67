package com.beldabex.frame_bus.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beldabex.frame_bus.data.db.tables.User;

import io.reactivex.Flowable;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplaceUser(User user);

    @Delete
    void deleteUser(User user);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateUser(User... users);

    /**
     * Emits the user with this client id, again whenever the User table changes.
     */
    @Query("SELECT * FROM USER WHERE clientId == :mClientId")
    Flowable<User> searchUser(String mClientId);

    /**
     * Returns null when no user matches.
     */
    @Query("SELECT * FROM USER WHERE clientId == :clientId")
    User searchUsers(String clientId);
}
