/*
 * Wraps one Room database built from a caller-supplied RoomDatabase subclass and a file name.
 * getRoomDatabase returns null until initDatabase has run. The builder allows queries on the main
 * thread and registers a migration from version 1 to 2.
 */
package com.beldabex.frame_replaceable.factory;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class LocalDatabase {
    /**
     * Only prints the database version before and after and makes no schema change.
     */
    public static Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String json = "RoomDatabase 正在执行数据库升级操作，当前版本："+database.getVersion();
            System.out.println(json);
            System.out.println("RoomDatabase 升级完毕，当前版本："+database.getVersion());
        }
    };

    private Application application;
    private RoomDatabase roomDatabase;

    public LocalDatabase(Application application) {
        this.application = application;
    }

    public RoomDatabase getRoomDatabase() {
        return roomDatabase;
    }

    public void initDatabase(Class cls, String dbName) {
        roomDatabase = Room.databaseBuilder(application, cls, dbName)
                .allowMainThreadQueries() //允许主线程执行
                .addMigrations(MIGRATION_1_2) //数据库升级策略
                .build();
    }
}
