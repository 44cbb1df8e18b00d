/*
 * Stores string key-value pairs in one SQLite table through a process-wide instance created lazily
 * from the application context. Writes replace existing keys, reads return null for absent keys,
 * and the schema is created once at version 1.
 */
package com.android.thinkive.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 框架的键值表（SQLite）
 */
public class ThinkiveDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "thinkive_framework.db";
    private static final String TABLE = "map_data";

    private static ThinkiveDatabase sInstance;

    private ThinkiveDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized ThinkiveDatabase getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding on to an Activity.
            sInstance = new ThinkiveDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // map_key as PRIMARY KEY is what lets insertMapData replace a row instead of adding a
        // duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (map_key TEXT PRIMARY KEY, map_value TEXT)");
    }

    /**
     * The version passed to the constructor is 1, so this runs only if that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertMapData(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("map_key", key);
        cv.put("map_value", value);
        // CONFLICT_REPLACE makes this an upsert: writing key "k" twice leaves one row with the
        // latest value.
        getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getMapData(String key) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"map_value"}, "map_key = ?", new String[]{key}, null, null, null);
        try {
            // The cursor is closed in finally even when the read throws.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void deleteMapData(String key) {
        getWritableDatabase().delete(TABLE, "map_key = ?", new String[]{key});
    }

    public void deleteAllMapData() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
