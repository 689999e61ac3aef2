/*
 * Process-wide singleton that stores reading positions per resource in SQLite through
 * SavedPositionsManagerDatabaseHelper. Positions are keyed by a saved string of the reference. For
 * a range only its start is stored, so a range and its start count as the same position. addItem
 * inserts only when no row has that key, updateItem refreshes the newest matching row's access
 * time, and getSavedPositions with getSavedPositionItem lets callers walk all rows newest first.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IBibleReferenceRange;

/**
 * Manager of Saved Positions
 */
public class SavedPositionsManager {
    private final SavedPositionsManagerDatabaseHelper m_dbHelper;

    public static SavedPositionsManager getInstance() { return s_instance; }
    /**
     * Built when the class is first initialized, so the application context must already be
     * available by then.
     */
    private static final SavedPositionsManager s_instance = new SavedPositionsManager();

    private SavedPositionsManager() {
        Log.i("SavedPositionsManager", "Creating SavedPositionsManager singleton");
        Context context = ApplicationUtility.getApplicationContext();
        m_dbHelper = new SavedPositionsManagerDatabaseHelper(context);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i("SavedPositionsManager", "Finalizing SavedPositionsManager singleton");
            m_dbHelper.close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns true only when a new row was inserted, and false when the position already exists or
     * the insert fails. The lookup cursor is closed on every path.
     */
    public boolean addItem(String resourceId, IBibleReference pos, boolean isPageTurn) {
        String item = (pos instanceof IBibleReferenceRange)
                ? ((IBibleReferenceRange)pos).getStartReference().saveToString()
                : pos.saveToString();

        Cursor cursor = m_dbHelper.getSavedPositionForReference(item);
        try {
            if (cursor.getCount() < 1) {
                Log.i("SavedPositionsManager", "addItem for reference="+pos);
                return m_dbHelper.submitRecord(resourceId, item, isPageTurn);
            } else {
                Log.i("SavedPositionsManager", " Item already exhists for pos="+pos);
            }
        } finally {
            DatabaseUtility.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getSavedPositions() {
        return m_dbHelper.getSavedPositions();
    }

    /**
     * Returns null for a row whose reference string cannot be loaded.
     */
    public SavedPosition getSavedPositionItem(Cursor cursor) {
        return SavedPositionsManagerDatabaseHelper.getSavedPositionItem(cursor);
    }

    public void removeItem(SavedPosition item) {
        m_dbHelper.deleteRecord(item.getId());
    }

    public void updateItem(IBibleReference item) {
        String dbItem = (item instanceof IBibleReferenceRange)
                ? ((IBibleReferenceRange)item).getStartReference().saveToString()
                : item.saveToString();

        Cursor cursor = m_dbHelper.getSavedPositionForReference(dbItem);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The lookup orders rows by AccessDate descending, so the first row is the most
                // recently used one with this reference.
                m_dbHelper.updateRecord(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
        } finally {
            DatabaseUtility.closeQuietly(cursor);
        }
    }
}
