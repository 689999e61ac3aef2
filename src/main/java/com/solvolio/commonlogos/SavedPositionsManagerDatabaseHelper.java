/*
 * Keeps saved positions in one SQLite table, Items, holding a row id, resource id, saved reference
 * string, access time in epoch milliseconds and a page turn flag. SavedPositionsManager calls it
 * for lookups, inserts, time updates and deletes, and query methods return open cursors the caller
 * must close. The nested open helper creates the schema, drops and rebuilds it on upgrade, and on
 * each writable open deletes rows whose access time is more than thirty days old. Because of that
 * pruning, a position expires unless it is added or updated again within that window.
 */
package com.solvolio.commonlogos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.AnyThread;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.datatypes.IBibleReference;

import java.io.Closeable;
import java.time.Instant;

/**
 * Database helper for recording saved positions.
 */
@AnyThread
final class SavedPositionsManagerDatabaseHelper implements Closeable {

    private static final String TAG = SavedPositionsManagerDatabaseHelper.class.getName();

    private final OpenHelper m_openHelper;

    SavedPositionsManagerDatabaseHelper(Context context) {
        m_openHelper = new OpenHelper(context);
    }

    @Override
    public void close() {
        m_openHelper.close();
    }

    /**
     * Matches the stored reference string exactly, newest access first; the Reference index serves
     * this lookup.
     */
    public Cursor getSavedPositionForReference(String reference)
    {
        return m_openHelper.getReadableDatabase().rawQuery(
                "select _id, ResourceId, Reference, AccessDate from Items where Reference = ? order by AccessDate desc",
                new String[] { reference });
    }

    /**
     * Submit a record of this reference at this time.
     * @param reference The reference to submit.
     * @return true if successful
     */
    public boolean submitRecord(String resourceId, String reference, boolean isPageTurn) {
        // The insert runs inside a transaction that is committed only when insert returns a row
        // id; -1 means failure, so the transaction rolls back and false is returned.
        SQLiteDatabase db = m_openHelper.getWritableDatabase();

        boolean result = false;
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            values.put("ResourceId", resourceId);
            values.put("Reference", reference);
            // AccessDate is wall-clock epoch milliseconds, the same unit the thirty-day pruning in
            // onOpen compares against.
            long currentTimeMillis = System.currentTimeMillis();

            values.put("AccessDate", currentTimeMillis);
            // The boolean flag is stored as SQLite integer 1 or 0.
            values.put("IsPageTurn", isPageTurn);
            result = db.insert("Items", null, values) != -1;
            if (result)
            {
                db.setTransactionSuccessful();
            }
        }
        finally
        {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Sets AccessDate to now for the row with this id and commits only when a row was changed.
     */
    public boolean updateRecord(long id){
        SQLiteDatabase db = m_openHelper.getWritableDatabase();
        boolean result = false;
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            long currentTimeMillis = System.currentTimeMillis();

            values.put("AccessDate", currentTimeMillis );
            // The id is bound to the placeholder as a string argument instead of being written
            // into the SQL.
            result = db.update("Items", values, "_id = ?", new String[]{""+id}) != 0;
            if (result)
            {
                db.setTransactionSuccessful();
            }
        }
        finally
        {
            db.endTransaction();
        }
        return true;
    }

    public boolean deleteRecord(long id){
        SQLiteDatabase db = m_openHelper.getWritableDatabase();
        boolean result = false;
        db.beginTransaction();
        try
        {
            // result is true only when exactly one row was deleted, but the transaction is
            // committed either way.
            result = (db.delete("Items", "_id = ?", new String[]{""+id})==1);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Returns every row, newest access first; the caller owns the cursor.
     */
    public Cursor getSavedPositions()
    {
        SQLiteDatabase db = m_openHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            return db.rawQuery("select _id, ResourceId, Reference, AccessDate " +
                    "from Items " +
                    "order by AccessDate desc", null
            );
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Get Item from the cursor at its current position
     * @param cursor Database cursor
     * @return Item or null
     *
     */
    public static SavedPosition getSavedPositionItem(Cursor cursor) {
        // Reads the cursor's current row, so the caller must position it first. The columns _id,
        // ResourceId and Reference must be present, or getColumnIndexOrThrow throws.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String resourceId = cursor.getString(cursor.getColumnIndexOrThrow("ResourceId"));

        // tryLoadReference may return null for a string it cannot load; that row then yields null
        // instead of a SavedPosition.
        IBibleReference reference = (IBibleReference)LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                .tryLoadReference(cursor.getString(cursor.getColumnIndexOrThrow("Reference")));
        if (reference != null) {
            return new SavedPosition(id, resourceId, reference);
        }

        return null;
    }


    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context)
        {
            // File name and schema version 7; a higher version on an existing file triggers
            // onUpgrade.
            super(context, "SavedPositionsManager.db", null, 7);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);

            // Delete records older than 30 days
            if (!db.isReadOnly()) {
                // Cutoff is now minus thirty days; with now at 3,000,000,000 ms and thirty days at
                // 2,592,000,000 ms, rows with AccessDate below 408,000,000 are removed.
                long thirtyDays = System.currentTimeMillis() - TimeUtility.daysToMilliseconds(30);
                try {
                    db.beginTransaction();
                    int rowCount = db.delete("Items", "AccessDate < ?", new String[] { String.valueOf(thirtyDays) });
                    Log.i(TAG, "Deleted " + rowCount + " records older than " + Instant.ofEpochMilli(thirtyDays));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AccessDate, Reference and ResourceId are not null, so an insert missing any of them
            // fails and submitRecord returns false.
            db.execSQL(
                    "create table Items " +
                            "(_id integer primary key autoincrement," +
                            "IsPageTurn boolean," +
                            "AccessDate integer not null," +
                            "Reference text not null, " +
                            "ResourceId text not null" +
                            ");"
            );

            db.execSQL("create index Items__id on Items(_id);");
            db.execSQL("create index Items_Reference on Items(Reference);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.i(TAG, "Upgrading database from version " + oldVersion
                    + " to "
                    + newVersion + ", which will destroy all old data");
            // An upgrade discards every saved position and rebuilds an empty table.
            db.execSQL("drop table if exists Items;");
            onCreate(db);
        }
    }
}
