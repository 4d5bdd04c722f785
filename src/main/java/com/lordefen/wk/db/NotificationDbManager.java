/*
 * Stores push notifications as rows of a SQLite table named notification through
 * NotificationDbHelper, mapping each row to and from PushMessage. insertNotification writes new
 * rows with is_check "0". updateNotification rewrites a row by its id with is_check "1", and
 * markAllNotificationsChecked reads every "0" row and passes each to updateNotification.
 * getNotificationPage returns pages newest first, and getUncheckedNotifications returns the "0"
 * rows oldest first.
 */
package com.lordefen.wk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordefen.wk.push.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class NotificationDbManager {


    /**
     * Created lazily by getInstance, so only the Context from the first call builds the helper.
     * The public constructor still allows separate managers with their own helpers.
     */
    private static  NotificationDbManager  instance = null;
    private NotificationDbHelper dbHelper = null;

    public  NotificationDbManager(Context ctx) {
        dbHelper = new NotificationDbHelper(ctx);
    }

    public static synchronized NotificationDbManager getInstance(Context ctx) {
        if(instance == null) {
            instance = new NotificationDbManager(ctx);
        }
        return instance;
    }

    public void insertNotification(PushMessage n) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues row = new ContentValues();
        row.put("msg_id",n.getMsgId());
        row.put("title",n.getTitle());
        row.put("content",n.getContent());
        row.put("customContent",n.getCustomContent());
        row.put("activity",n.getActivity());
        row.put("notificationActionType",n.getActionType());
        row.put("update_time",n.getUpdateTime());
        // is_check holds the text "0" or "1", and the unchecked queries compare against the string
        // "0".
        row.put("is_check","0");

        db.insert("notification",null,row);
    }

    public void updateNotification(PushMessage n) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues row = new ContentValues();
        row.put("msg_id",n.getMsgId());
        row.put("title",n.getTitle());
        row.put("content",n.getContent());
        row.put("customContent",n.getCustomContent());
        row.put("activity",n.getActivity());
        row.put("notificationActionType",n.getActionType());
        row.put("update_time",n.getUpdateTime());
        // Every column, msg_id included, is rewritten from the message; only is_check is forced to
        // "1", whatever value the message holds.
        row.put("is_check","1");

        String where = "id=?";
        // The row is chosen by the message's database id, so the PushMessage must come from one of
        // the queries here, which read the id column. A null id throws at toString.
        String[] whereValue ={n.getId().toString()};
        db.update("notification",row,where,whereValue);

    }

    public List<PushMessage> getNotificationPage(int page, int limit, String msg_id) {
        // Pages are 1-based. Page 3 with limit 20 gives startIdx 40 and the string "40,20", which
        // SQLite reads as offset 40, count 20: rows 41 to 60 of the sorted result.
        int startIdx = (page-1)*limit;
        int maxSize = limit;
        String limitStr =String.valueOf( startIdx )+"," + String.valueOf( maxSize );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<PushMessage> result = null;
        // The single element already joins all nine names with commas, and it goes into the SELECT
        // list as written, so every column is returned.
        String[] columns = {"id,msg_id,title,content,customContent,activity,notificationActionType,update_time,is_check"};
        try {
            // With a non-empty msg_id the filter is a prefix match: "123" matches stored ids that
            // begin with 123. Both branches drop rows whose title is exactly [배차가능주문].
            if(msg_id != null && !"".equals(msg_id)) {
                cursor =db.query("notification",columns,"msg_id like ? AND title <> ?",
                        new String[]{msg_id+"%","[배차가능주문]"},null,null, "id DESC",limitStr);
            }else{
                cursor =db.query("notification",columns,"title <> ?",
                        new String[]{"[배차가능주문]"},null,null,"id DESC",limitStr);
            }
            result = new ArrayList<PushMessage>();

            // Each row becomes a PushMessage carrying its database id, which updateNotification
            // later needs to find the row.
            while(cursor.moveToNext()) {
                PushMessage out = new PushMessage(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("customContent")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getString(cursor.getColumnIndex("is_check"))
                );
                result.add(out);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public List<PushMessage> getUncheckedNotifications() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<PushMessage> result = null;
        String[] columns = {"id,msg_id,title,content,customContent,activity,notificationActionType,update_time,is_check"};
        String[] values = {"0"};

        try {
            // Ascending id returns the oldest inserted rows first, and the null limit returns
            // every unchecked row.
            cursor = db.query("notification",columns,"is_check=?",values,null,null,"id ASC",null);
            result = new ArrayList<PushMessage>();

            while(cursor.moveToNext()) {
                PushMessage out = new PushMessage(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("customContent")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getString(cursor.getColumnIndex("is_check"))
                );
                result.add(out);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void markAllNotificationsChecked() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String[] columns = {"id,msg_id,title,content,customContent,activity,notificationActionType,update_time,is_check"};
        String[] values = {"0"};
        try {
            // The same "0" filter as getUncheckedNotifications. All rows are gathered before any
            // update, and the updates run while this cursor is still open. With n unchecked rows
            // this issues n separate update statements.
            cursor = db.query("notification",columns,"is_check=?",values,null,null,"id ASC",null);

            List<PushMessage> result = new ArrayList<PushMessage>();
            while(cursor.moveToNext()) {
                PushMessage out = new PushMessage(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("customContent")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getString(cursor.getColumnIndex("is_check"))
                );
                result.add(out);
            }
            // updateNotification stores each row with is_check = "1"
            for(int i=0; i<result.size(); i++) {
                updateNotification(result.get(i));
            }
        } finally {
            cursor.close();
        }

    }



}
