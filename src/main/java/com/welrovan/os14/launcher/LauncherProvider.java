/*
 * Opens launcher.db at schema version 1, creating the favorites table on first use and ignoring
 * upgrades. It also hands out new item ids: the first call reads the largest _id from the table
 * and keeps it in mMaxItemId, and each call after that only adds one to that value. The method is
 * synchronized, so callers on different threads get different ids.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * launcher.db, the home screen's items: one row each in the table favorites.
 */
public class LauncherProvider extends SQLiteOpenHelper {
    final Context mContext;
    /**
     * -1 means the largest id has not been read from the table yet.
     */
    private long mMaxItemId = -1;

    LauncherProvider(Context context) {
        super(context, "launcher.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A new item id, above every id given so far. */
    public synchronized long getNextNewItemId() {
        if (mMaxItemId < 0) {
            mMaxItemId = DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT MAX(_id) FROM favorites", null);
        }
        // For example, if the largest _id in the table is 7, the first call returns 8 and the next
        // returns 9, without reading the table again.
        return ++mMaxItemId;
    }
}
