/*
 * Shows another cursor with one row hidden: positions before the ignored index pass straight
 * through, positions at or after it shift up by one, and the count drops by one. Column getters
 * read the wrapped cursor, which onMove has already moved to the matching row.
 */
package com.solvolio.utility.android;

import android.database.AbstractCursor;
import android.database.Cursor;

/**
 * Cursor wrapper that filters out a fixed position of a cursor.
 */
public class IgnoredPositionCursor extends AbstractCursor
{
    // Fields
    private Cursor m_cursor;
    /**
     * Index of the hidden row, counted in the wrapped cursor's positions.
     */
    private int m_ignoredPosition;

    public IgnoredPositionCursor(Cursor cursor, int ignoredPosition)
    {
        m_cursor = cursor;
        m_ignoredPosition = ignoredPosition;
    }

    public Cursor getCursor() { return m_cursor; }

    @Override
    public boolean onMove(int oldPosition, int newPosition)
    {
        // With ignored position 2, position 1 reads wrapped row 1 and position 2 reads wrapped row
        // 3.
        if (newPosition < m_ignoredPosition)
            return m_cursor.moveToPosition(newPosition);
        else
            return m_cursor.moveToPosition(newPosition + 1);
    }

    /**
     * Reports one row fewer than the wrapped cursor to account for the hidden row.
     */
    @Override
    public int getCount() { return m_cursor.getCount() - 1; }

    @Override
    public String[] getColumnNames() { return m_cursor.getColumnNames(); }

    @Override
    public String getString(int column) { return m_cursor.getString(column); }

    @Override
    public short getShort(int column) { return m_cursor.getShort(column); }

    @Override
    public int getInt(int column) { return m_cursor.getInt(column); }

    @Override
    public long getLong(int column) { return m_cursor.getLong(column); }

    @Override
    public float getFloat(int column) { return m_cursor.getFloat(column); }

    @Override
    public double getDouble(int column) { return m_cursor.getDouble(column); }

    @Override
    public boolean isNull(int column) { return m_cursor.isNull(column); }
}
