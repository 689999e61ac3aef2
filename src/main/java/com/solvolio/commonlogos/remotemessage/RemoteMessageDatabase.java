package com.solvolio.commonlogos.remotemessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.database.DatabaseUtility;

import java.util.Date;
import java.util.List;

/**
 * This is a collection of code that deals with saving messages locally in a SQLite database.
 * No other code in the app should be using this directly.
 */
final class RemoteMessageDatabase extends SQLiteOpenHelper {

    RemoteMessageDatabase(Context context) {
        super(context, "remotemessage.db", null, 1);
    }

    /**
     * Returns dismissed and undismissed rows alike. The column order must match the indexes read
     * in getMessageFromCursor.
     */
    public List<RemoteMessage> getAllMessages(SQLiteDatabase database) {
        String query = "select _id, title, summary, content, link, time, isDismissed from Messages";
        Cursor cursor = database.rawQuery(query, null);

        List<RemoteMessage> messages = Lists.newArrayList();
        while(cursor.moveToNext())
            messages.add(getMessageFromCursor(cursor));

        DatabaseUtility.closeQuietly(cursor);
        return messages;
    }

    public List<RemoteMessage> getCurrentMessages(SQLiteDatabase database)
    {
        // Only rows still showing, where isDismissed is 0.
        String query = "select _id, title, summary, content, link, time, isDismissed from Messages where isDismissed = 0";
        Cursor cursor = database.rawQuery(query, null);

        List<RemoteMessage> messages = Lists.newArrayList();
        while(cursor.moveToNext())
            messages.add(getMessageFromCursor(cursor));

        DatabaseUtility.closeQuietly(cursor);
        return messages;
    }

    /**
     * Inserts a new message in the database
     *
     * @return True if successfully inserted, false otherwise
     */
    public boolean insertMessage(SQLiteDatabase database, RemoteMessage message) {
        Log.d("RemoteMessageDatabase", "Adding " + message);

        // _id is the primary key, so inserting a message whose id is already stored fails, and
        // insert then returns -1.
        long rowId = database.insert("Messages", null, getMessageContentValues(message));
        return rowId != -1;
    }

    /**
     * Removes a message
     *
     * @return true if a message was actually removed
     */
    public boolean deleteMessage(SQLiteDatabase database, RemoteMessage message) {
        Log.d("RemoteMessageDatabase", "Deleting " + message);

        String id = String.valueOf(message.getId());
        String[] args = new String[]{id};

        // _id is the primary key, so at most one row should match. More than one is logged as an
        // error but still reported as a success.
        int rowsDeleted = database.delete("Messages", "_id = ?", args);
        if (rowsDeleted > 1)
            Log.e("RemoteMessageDatabase", "Delete for _id " + id + " affected multiple rows");

        return rowsDeleted >= 1;
    }

    /**
     * Updates an existing message or does nothing if it doesn't already exist
     *
     * @return true if a message was actually updated
     */
    public boolean updateMessage(SQLiteDatabase database, RemoteMessage message) {
        Log.d("RemoteMessageDatabase", "Updating " + message);

        ContentValues values = getMessageContentValues(message);

        String id = String.valueOf(message.getId());
        String[] args = new String[]{id};

        // When no row has this id, nothing is written and false is returned. This method never
        // inserts.
        int rowsUpdated = database.update("Messages", values, "_id = ?", args);
        if (rowsUpdated > 1)
            Log.e("RemoteMessageDatabase", "Update for _id " + id + " affected multiple rows");

        return rowsUpdated >= 1;
    }

    /**
     * time holds epoch milliseconds and isDismissed holds 1 or 0. _id is supplied by the caller
     * rather than auto-assigned.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // 'time' - The time the message was created.  
        String intituationQuery = "create table Messages (_id integer primary key, time long default 0,"
                + "title text, summary text,"
                + "content text,"
                + "link text,"
                + "isDismissed int default 0"
                + ")";

        database.execSQL(intituationQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * Builds a message from the cursor's current row
     */
    private RemoteMessage getMessageFromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        String title = cursor.getString(1);
        String summary = cursor.getString(2);
        String content = cursor.getString(3);
        String link = cursor.getString(4);

        // Converts stored epoch milliseconds back to a date, e.g. 86400000 is one day after the
        // epoch.
        Date date = new Date();
        date.setTime(cursor.getLong(5));

        // Only 1 counts as dismissed; any other stored value reads as not dismissed.
        int isDismissed = cursor.getInt(6);

        return new RemoteMessage(id, title, summary, link, date, content, isDismissed == 1);
    }

    /**
     * Maps a message to the columns of the Messages table
     */
    private ContentValues getMessageContentValues(RemoteMessage message) {
        ContentValues values = new ContentValues();

        // The row key is the message's own id, so later updates and deletes find the row by that
        // id.
        values.put("_id", message.getId());
        values.put("title", message.getTitle());
        values.put("summary", message.getSummary());
        values.put("content", message.getContent());
        values.put("link", message.getLink());
        values.put("time", message.getDate().getTime());
        // ContentValues stores the boolean as 1 or 0, matching the isDismissed = 0 filter in
        // getCurrentMessages.
        values.put("isDismissed", message.getIsDismissed());

        return values;
    }
}
