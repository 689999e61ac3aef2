/*
 * Walks an Android Cursor row by row, turning each row into a ResourceInfo holding only the
 * requested fields via LibraryCatalog.createResourceInfoFromRecord. The constructor positions the
 * cursor on the first row and caches whether one exists; next converts the current row and then
 * advances, and hasNext reports the cached flag. The caller releases the cursor through close().
 */
package com.solvolio.digitallibrary;

import android.database.Cursor;

import com.solvolio.core.utility.database.DatabaseUtility;

import java.io.Closeable;
import java.util.Iterator;

public class ResourceInfoIterator implements Iterator<ResourceInfo>, Closeable
{
    private Cursor m_cursor;
    private ResourceFieldSet m_fields;
    private boolean m_hasNext = false;

    public ResourceInfoIterator(Cursor cursor, ResourceFieldSet fields)
    {
        m_cursor = cursor;
        m_fields = fields;
        // moveToFirst returns false on an empty cursor, so hasNext is false from the start.
        m_hasNext = cursor.moveToFirst();
    }

    @Override
    public void close()
    {
        // Guard so that closing twice, or after the cursor was closed elsewhere, does nothing.
        if (m_cursor != null && !m_cursor.isClosed())
        {
            DatabaseUtility.closeQuietly(m_cursor);
        }
    }

    @Override
    public boolean hasNext()
    {
        return m_hasNext;
    }

    @Override
    public ResourceInfo next()
    {
        // Reading past the end raises IllegalStateException rather than NoSuchElementException.
        if (!m_hasNext)
        {
            throw new IllegalStateException("ResourceInfoIterator contains no more entries.");
        }

        try
        {
            // Converts the row the cursor points at now; advancing happens only afterwards.
            ResourceInfo info = LibraryCatalog.createResourceInfoFromRecord(m_cursor, m_fields);
            return info;
        }
        finally
        {
            // No matter what happens, make sure we move to the next entry.
            moveNext();
        }
    }

    @Override
    public void remove()
    {
        // Not supported.
    }

    private void moveNext()
    {
        m_hasNext = m_cursor.moveToNext();
    }
}
