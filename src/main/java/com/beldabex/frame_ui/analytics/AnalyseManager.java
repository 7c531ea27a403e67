package com.beldabex.frame_ui.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldabex.frame_ui.FrameContext;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Keeps the usage logs (UploadLogBean) in a small SQLite table until they are uploaded, keeps the
 * running main-screen session up to date, and reports page views to UmengAnalytics.
 */
public class AnalyseManager {
    private static final String TABLE = "upload_log";
    private static AnalyseManager instance;
    private SQLiteOpenHelper helper;
    /**
     * Row id of this process's main-screen session (type 3), or 0 before it is logged.
     */
    private long sessionLogId;

    public static synchronized AnalyseManager getInstance() {
        if (instance == null) {
            instance = new AnalyseManager();
        }
        return instance;
    }

    private AnalyseManager() {
    }

    public void startAnalyse(Application application) {
        database(application);
    }

    private synchronized SQLiteDatabase database(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "analyse.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, udid TEXT, "
                            + "uid TEXT, type INTEGER, start_time INTEGER, end_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private SQLiteDatabase database() {
        return database(FrameContext.getInstance().getApplication());
    }

    /**
     * Stores the log. A main-screen session (type 3) becomes the running session that
     * finishSession extends.
     */
    public void insertUploadLog(UploadLogBean bean) {
        ContentValues values = new ContentValues();
        values.put("udid", bean.getUdid());
        values.put("uid", bean.getUid());
        values.put("type", bean.getType());
        values.put("start_time", bean.getStartTime());
        values.put("end_time", bean.getEndTime());
        long id = database().insert(TABLE, null, values);
        if (bean.getType() == 3) {
            sessionLogId = id;
        }
    }

    /**
     * Moves the end of the running session to now. closed true marks the app going to the
     * background; the next foreground minute extends the same session again.
     */
    public void finishSession(boolean closed) {
        if (sessionLogId <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("end_time", System.currentTimeMillis());
        database().update(TABLE, values, "id = ?", new String[]{String.valueOf(sessionLogId)});
    }

    public void deleteUploadLogRange(int startId, int endId) {
        database().delete(TABLE, "id >= ? AND id <= ?", new String[]{String.valueOf(startId), String.valueOf(endId)});
    }

    public void deleteByType(int type1, int type2) {
        database().delete(TABLE, "type = ? OR type = ?", new String[]{String.valueOf(type1), String.valueOf(type2)});
    }

    /**
     * The start logs (types 1 and 2), oldest first.
     */
    public Flowable<List<UploadLogBean>> queryLogsByType() {
        return Flowable.fromCallable(() -> query("type = 1 OR type = 2", new String[0]));
    }

    /**
     * The finished logs (sessions and crashes) from before the running session, oldest first.
     */
    public Flowable<List<UploadLogBean>> queryLogsBeforeNow() {
        return Flowable.fromCallable(() -> query("(type = 3 OR type = 4) AND id <> ?",
                new String[]{String.valueOf(sessionLogId)}));
    }

    private List<UploadLogBean> query(String selection, String[] args) {
        List<UploadLogBean> logs = new ArrayList<>();
        try (Cursor cursor = database().query(TABLE, null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                logs.add(new UploadLogBean(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("udid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uid")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("start_time")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("end_time"))));
            }
        }
        return logs;
    }

    /**
     * A fragment page comes into view.
     */
    public void onSessionStart(String page) {
        UmengAnalytics.startPageOnly(page);
    }

    public void onSessionEnd(String page) {
        UmengAnalytics.endPageOnly(page);
    }

    /**
     * An activity comes into view.
     */
    public void onAppStart(Activity activity) {
        UmengAnalytics.startPageAndResume(activity, activity.getClass().getSimpleName());
    }

    public void onAppStop(Activity activity) {
        UmengAnalytics.endPageAndPause(activity, activity.getClass().getSimpleName());
    }
}
