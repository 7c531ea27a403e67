/*
 * Maps User objects to and from the SQLite User table through Room. The constructor builds three
 * statement adapters, for insert-or-replace, delete by id and update by id, whose bind methods
 * copy each User field into positional parameters. The write methods run each adapter call inside
 * a transaction. Two readers share one clientId query: searchUsers runs it once and returns the
 * first match or null, while searchUser wraps it in a Flowable that reruns after changes to the
 * User table.
 */
package com.beldabex.frame_bus.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.beldabex.frame_bus.data.db.tables.User;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class UserDao_Impl implements UserDao {
    private final RoomDatabase db;
    /**
     * Each adapter compiles its SQL once and reuses it; its bind method must fill parameters in
     * exactly the column order of that SQL.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUser;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;
    public UserDao_Impl(RoomDatabase db) {
        super();
        this.db = db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `User`(`id`,`clientId`,`nickname`,`phone`,`portrait`,`sex`,`age`,`area`,`hobby`,`sign`,`job`,`bfId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indexes 1 to 12 follow the INSERT column list; id and age are bound as longs, and a
            // null string field is bound as SQL NULL rather than skipped, so null reads back as
            // null.
            public void bind(SupportSQLiteStatement stmt, User value) {
                stmt.bindLong(1, value.id);
                if (value.clientId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.clientId);
                }
                if (value.nickname == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.nickname);
                }
                if (value.phone == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.phone);
                }
                if (value.portrait == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.portrait);
                }
                if (value.sex == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.sex);
                }
                stmt.bindLong(7, value.age);
                if (value.area == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.area);
                }
                if (value.hobby == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.hobby);
                }
                if (value.sign == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.sign);
                }
                if (value.job == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.job);
                }
                if (value.bfId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.bfId);
                }
            }
        };
        // Only id is bound, so a User carrying just the right id is enough to delete its row.
        this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
            public String createQuery() {
                return "DELETE FROM `User` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, User value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
            public String createQuery() {
                // SET writes every column including id, and WHERE uses the same id again, so the
                // row keeps its key; OR REPLACE deletes any other row the new values would clash
                // with on a unique constraint.
                return "UPDATE OR REPLACE `User` SET `id` = ?,`clientId` = ?,`nickname` = ?,`phone` = ?,`portrait` = ?,`sex` = ?,`age` = ?,`area` = ?,`hobby` = ?,`sign` = ?,`job` = ?,`bfId` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, User value) {
                stmt.bindLong(1, value.id);
                if (value.clientId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.clientId);
                }
                if (value.nickname == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.nickname);
                }
                if (value.phone == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.phone);
                }
                if (value.portrait == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.portrait);
                }
                if (value.sex == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.sex);
                }
                stmt.bindLong(7, value.age);
                if (value.area == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.area);
                }
                if (value.hobby == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.hobby);
                }
                if (value.sign == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.sign);
                }
                if (value.job == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.job);
                }
                if (value.bfId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.bfId);
                }
                // Parameter 13 feeds the WHERE clause; it repeats parameter 1, so the update
                // targets the row whose id the object already holds.
                stmt.bindLong(13, value.id);
            }
        };
    }

    @Override
    public void insertOrReplaceUser(User user) {
        // setTransactionSuccessful must come before endTransaction for the write to commit; if
        // insert throws, finally ends the transaction without it and the insert rolls back.
        db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteUser(User user) {
        db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is discarded, so a missing id
            // passes silently.
            __deletionAdapterOfUser.handle(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int updateUser(User... users) {
        db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the update once per User and sums the rows changed: three users
            // of which two exist give 2, and an empty argument list gives 0. All updates share one
            // transaction, so one failure rolls back the rest.
            _total += __updateAdapterOfUser.handleMultiple(users);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Flowable<User> searchUser(String mClientId) {
        // SQLite table names are case-insensitive, so USER here matches the User table.
        final String _sql = "SELECT * FROM USER WHERE clientId == ?";
        // acquire takes a pooled statement with one argument slot; it must be released or the pool
        // entry is never returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null clientId is bound as NULL, and clientId == NULL is never true in SQL, so a null
        // argument matches no row.
        if (mClientId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mClientId);
        }
        // RxRoom.createFlowable runs the Callable at subscription and again after each change to
        // the named table, emitting each fresh result.
        return RxRoom.createFlowable(db, new String[]{"USER"}, new Callable<User>() {
            @Override
            public User call() throws Exception {
                // The same bound _statement is reused on every rerun, so it is not released after
                // the query; only the cursor is closed per run.
                final Cursor _cursor = db.query(_statement);
                try {
                    // Columns are looked up by name rather than position, and
                    // getColumnIndexOrThrow throws IllegalArgumentException if the schema lacks
                    // one.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
                    final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
                    final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
                    final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
                    final int _cursorIndexOfHobby = _cursor.getColumnIndexOrThrow("hobby");
                    final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("sign");
                    final int _cursorIndexOfJob = _cursor.getColumnIndexOrThrow("job");
                    final int _cursorIndexOfBfId = _cursor.getColumnIndexOrThrow("bfId");
                    final User _result;
                    // Only the first row is read; further rows with the same clientId are ignored,
                    // and an empty result gives null.
                    if(_cursor.moveToFirst()) {
                        _result = new User();
                        // id is read with getInt although the writers bind it as a long, so values
                        // beyond int range would not round-trip.
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result.clientId = _cursor.getString(_cursorIndexOfClientId);
                        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
                        _result.phone = _cursor.getString(_cursorIndexOfPhone);
                        _result.portrait = _cursor.getString(_cursorIndexOfPortrait);
                        _result.sex = _cursor.getString(_cursorIndexOfSex);
                        _result.age = _cursor.getInt(_cursorIndexOfAge);
                        _result.area = _cursor.getString(_cursorIndexOfArea);
                        _result.hobby = _cursor.getString(_cursorIndexOfHobby);
                        _result.sign = _cursor.getString(_cursorIndexOfSign);
                        _result.job = _cursor.getString(_cursorIndexOfJob);
                        _result.bfId = _cursor.getString(_cursorIndexOfBfId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is returned to the pool only when this Callable is
                // garbage-collected, since it must outlive every rerun.
                _statement.release();
            }
        });
    }

    @Override
    public User searchUsers(String clientId) {
        final String _sql = "SELECT * FROM USER WHERE clientId == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (clientId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, clientId);
        }
        // Unlike searchUser, this queries once, synchronously on the calling thread.
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
            final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
            final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
            final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
            final int _cursorIndexOfHobby = _cursor.getColumnIndexOrThrow("hobby");
            final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("sign");
            final int _cursorIndexOfJob = _cursor.getColumnIndexOrThrow("job");
            final int _cursorIndexOfBfId = _cursor.getColumnIndexOrThrow("bfId");
            final User _result;
            if(_cursor.moveToFirst()) {
                _result = new User();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.clientId = _cursor.getString(_cursorIndexOfClientId);
                _result.nickname = _cursor.getString(_cursorIndexOfNickname);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.portrait = _cursor.getString(_cursorIndexOfPortrait);
                _result.sex = _cursor.getString(_cursorIndexOfSex);
                _result.age = _cursor.getInt(_cursorIndexOfAge);
                _result.area = _cursor.getString(_cursorIndexOfArea);
                _result.hobby = _cursor.getString(_cursorIndexOfHobby);
                _result.sign = _cursor.getString(_cursorIndexOfSign);
                _result.job = _cursor.getString(_cursorIndexOfJob);
                _result.bfId = _cursor.getString(_cursorIndexOfBfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // With a single run, both the cursor and the pooled statement can be released here,
            // whether reading succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }
}
