/*
 * Holds request parameters and wraps two local stores. Device id, access token and language live
 * in static fields, so every instance and the static getters share one copy, and each stays null
 * until its setter runs. Time-limited strings go through ACache for the application returned by
 * FrameBusManager. Typed key-value pairs go through named private SharedPreferences files, where
 * the runtime class of the value or default picks the typed accessor.
 */
package com.beldabex.frame_bus.data;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.beldabex.frame_bus.FrameBusManager;

public class PersistenceData {
    /**
     * Only putSharedPreference reads this; the other stores reach the application through
     * FrameBusManager instead.
     */
    private Application mApplication;
    //公共参数 ------------------------------------------------------------------------------------------
    private static String mDeviceId,mAccessToken,mLanguage;


    //网络请求参数 -----------------------------------------------------------------------------------
    public PersistenceData(Application application) {
        this.mApplication = application;
    }

    public String getTimeLimitStr(String key){
        return ACache.get(FrameBusManager.getInstance().getApplication()).getAsString(key);
    }

    /**
     * Passes the seconds count straight to ACache together with the key and value.
     */
    public void putStrTimeLimit(String key,String value,int second){
        ACache.get(FrameBusManager.getInstance().getApplication()).put(key,value,second);
    }


    /**
     * Writes the shared static field, so every caller of getDeviceId sees the new value, not just
     * this instance.
     */
    public void setDeviceId(String deviceId) {
        PersistenceData.mDeviceId = deviceId;
    }

    public static String getDeviceId() {
        return mDeviceId;
    }

    public  void refreshAccessToken(String accessToken) {
        PersistenceData.mAccessToken = accessToken;
    }

    public static String getAccessToken() {
        return mAccessToken;
    }

    public  void refreshLanguage(String language) {
        PersistenceData.mLanguage = language;
    }

    public static String getLanguage() {
        return mLanguage;
    }


    //以上为网络请求参数————————————————————————————————————————————————————————————————————————————

    public static Object getSharedPreferences(String key, Object defaultObject, String sharedPreferencesName) {
        // Dispatch is on the simple class name of the default, so a default of 0 reads an int and
        // 0L reads a long; e.g. a default of 5 returns getInt(key, 5).
        String type = defaultObject.getClass().getSimpleName();

        SharedPreferences sharedPreferences = FrameBusManager.getInstance().getApplication().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            // Any other type, such as Double, ignores the file contents and returns the default
            // unchanged.
            return defaultObject;
        }
    }


    @SuppressLint("CheckResult")
    public void putSharedPreference(String key, Object object, String sharedPreferencesName) {
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // A null value takes the String branch, which avoids calling getClass on null and writes
        // it through putString.
        String type = object == null ? "String" : object.getClass().getSimpleName();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // Runs even when no branch matched, which commits an empty edit; apply writes
        // asynchronously and returns no result.
        editor.apply();
    }


}
