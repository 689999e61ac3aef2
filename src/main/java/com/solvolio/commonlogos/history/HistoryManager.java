/*
 * Owns the history database helper and the reading-panel back-history manager built on it, both
 * made from the application context in the constructor. getPanelBackHistoryManager hands out that
 * one manager. If the manager's history has not been loaded yet, it starts the load first, so the
 * first caller triggers reading from the database.
 */
package com.solvolio.commonlogos.history;

import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;

import java.util.Objects;

public final class HistoryManager implements IHistoryManager {
    private final HistoryManagerDatabaseHelper m_dbHelper;
    private final ReadingPanelBackHistoryManager m_backHistoryManager;

    public HistoryManager() {
        Log.i("HistoryManager", "Creating HistoryManager singleton");
        m_dbHelper = new HistoryManagerDatabaseHelper(ApplicationUtility.getApplicationContext());
        m_backHistoryManager = new ReadingPanelBackHistoryManager(m_dbHelper);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i("HistoryManager", "Finalizing HistoryManager singleton");
            // The helper is closed here because the back-history manager only uses it and never
            // closes it.
            m_dbHelper.close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public ReadingPanelBackHistoryManager getPanelBackHistoryManager() {
        ReadingPanelBackHistoryManager readingPanelBackHistoryManager = this.m_backHistoryManager;
        // startLoadBackHistory returns early while a load is running, so repeated calls before it
        // finishes start no second load.
        if (readingPanelBackHistoryManager != null && !readingPanelBackHistoryManager.hasLoadedBackHistory()) {
            this.m_backHistoryManager.startLoadBackHistory();
        }
        return Objects.requireNonNull(this.m_backHistoryManager);
    }
}
