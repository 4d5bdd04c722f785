/*
 * Creates notification.db at schema version 1 with a single table, which onCreate builds the first
 * time the database is opened.
 */
package com.lordefen.wk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the "notification" table NotificationDbManager reads and writes.
 */
public class NotificationDbHelper extends SQLiteOpenHelper {

    public NotificationDbHelper(Context ctx) {
        super(ctx, "notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite generates id. update_time and is_check are stored as TEXT, and
        // notificationActionType and msg_id as INTEGER.
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT, content TEXT, "
                + "customContent TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT, is_check TEXT)");
    }

    /**
     * There is nothing to migrate while the version passed to the constructor stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
