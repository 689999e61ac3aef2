/*
 * Stores the reading-panel back history in a SQLite table, LocalItems, with one row per item:
 * SortIndex orders the rows and Data holds the item's saved string form.
 * getReadingPanelBackHistoryItems turns rows back into items through the history item loader.
 * submitReadingPanelBackHistoryItems replaces the whole table with the newest items.
 * HistoryManagerOpenHelper creates the table, and close() releases its connection.
 */
package com.solvolio.commonlogos.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoaderManager;
import com.solvolio.core.utility.collections.StackUtility;
import com.solvolio.core.utility.file.FileUtility;

import java.io.Closeable;
import java.io.File;
import java.util.List;
import java.util.Stack;

public final class HistoryManagerDatabaseHelper implements Closeable {
    private static final String TAG = "com.solvolio.commonlogos.history.HistoryManagerDatabaseHelper";
    private final HistoryManagerOpenHelper m_openHelper;
    private final ReadingPanelHistoryItemLoaderManager m_historyItemLoader;

    HistoryManagerDatabaseHelper(Context context) {
        this.m_openHelper = new HistoryManagerOpenHelper(context);
        this.m_historyItemLoader = LogosServices.getHistoryItemLoader(context);
    }

    /**
     * Rows are read in ascending SortIndex and pushed in that order, so the row with the largest
     * SortIndex ends up on top of the stack; an empty table gives an empty stack.
     */
    public Stack<ReadingPanelHistoryItem> getReadingPanelBackHistoryItems() {
        StringBuilder sb = new StringBuilder();
        sb.append("select Data from LocalItems order by SortIndex");
        Cursor cursor = this.m_openHelper.getReadableDatabase().rawQuery(sb.toString(), null);
        Stack<ReadingPanelHistoryItem> stack = StackUtility.newStack();
        while (cursor.moveToNext()) {
            String data = cursor.getString(0);
            // Rows whose text contains PanelKind=NOTES_DOCUMENT never reach the loader, so they
            // are not in memory and disappear at the next save.
            if (data.contains("PanelKind=NOTES_DOCUMENT")) {
                Log.i(TAG, "Ignoring old Notes Document back history item");
            } else {
                stack.push(this.m_historyItemLoader.loadFromString(data));
            }
        }
        cursor.close();
        return stack;
    }

    /**
     * Keeps only the last 100 list entries, the end that the reader puts on top, renumbered from
     * 0. Example: 130 items give min 100 and size 30, so indexes 30 to 129 are written with
     * SortIndex 0 to 99. With 5 items, size is 0 and all are written with SortIndex 0 to 4. An
     * empty list just clears the table.
     */
    public void submitReadingPanelBackHistoryItems(List<ReadingPanelHistoryItem> list) {
        SQLiteDatabase writableDatabase = this.m_openHelper.getWritableDatabase();
        // The delete and the inserts share one transaction: if any step throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the previous
        // rows in place.
        writableDatabase.beginTransaction();
        try {
            writableDatabase.delete("LocalItems", null, null);
            int min = Math.min(list.size(), 100);
            Log.d(TAG, "Saving " + min + " of " + list.size() + " back history items");
            int size = list.size() - min;
            for (int i = size; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Data", list.get(i).saveToString());
                contentValues.put("SortIndex", Integer.valueOf(i - size));
                writableDatabase.insert("LocalItems", null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    static class HistoryManagerOpenHelper extends SQLiteOpenHelper {
        HistoryManagerOpenHelper(Context context) {
            super(context, "HistoryManager.db", null, 12);
            File file = new File("HistoryManager.db");
            File databasePath = context.getDatabasePath(file.getName());
            if (databasePath.exists() && file.isAbsolute()) {
                FileUtility.move(databasePath, file);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append("create table if not exists LocalItems (");
            sb.append("SortIndex");
            sb.append(" integer primary key, ");
            sb.append("Data");
            sb.append(" text not null);");
            db.execSQL(sb.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(HistoryManagerDatabaseHelper.TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
            StringBuilder sb = new StringBuilder();
            sb.append("create table if not exists LocalItems (");
            sb.append("SortIndex");
            sb.append(" integer primary key, ");
            sb.append("Data");
            sb.append(" text not null);");
            db.execSQL(sb.toString());
        }
    }

    @Override
    public void close() {
        this.m_openHelper.close();
    }
}
