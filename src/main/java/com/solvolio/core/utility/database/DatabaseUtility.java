/*
 * Two cursor helpers: one closes a cursor without letting SQLite errors escape, and one builds a
 * cursor that has no rows.
 */
package com.solvolio.core.utility.database;

import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public final class DatabaseUtility
{
    private static final String TAG = DatabaseUtility.class.getName();

    public static void closeQuietly(Cursor cursor)
    {
        // Null is ignored. Only SQLiteException is caught and logged as a warning, so other
        // exceptions thrown by close still propagate.
        if (cursor != null)
        {
            try
            {
                cursor.close();
            }
            catch (SQLiteException e)
            {
                Log.w(TAG, e);
            }
        }
    }

    public static Cursor createEmptyCursor()
    {
        // The anonymous AbstractCursor reports zero rows and a single _id column, so moveToFirst
        // returns false. Every getter returns 0 or null, and isNull is true for any column index.
        return new AbstractCursor()
        {
            @SuppressWarnings("FieldCanBeLocal")
            private final String[] COLUMN_NAMES = new String[]{"_id"};

            public String[] getColumnNames()
            {
                return COLUMN_NAMES;
            }

            public int getCount()
            {
                return 0;
            }

            public double getDouble(int column)
            {
                return 0;
            }

            public float getFloat(int column)
            {
                return 0;
            }

            public int getInt(int column)
            {
                return 0;
            }

            public long getLong(int column)
            {
                return 0;
            }

            public short getShort(int column)
            {
                return 0;
            }

            public String getString(int column)
            {
                return null;
            }

            public boolean isNull(int column)
            {
                return true;
            }
        };
    }
}
