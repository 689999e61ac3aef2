/*
 * Holds reading panel back history as an in-memory stack, loads the saved stack from the database
 * helper once on a background task, and writes changes back through a debounced save. Items pushed
 * or removed before loading finishes change only memory; saves are skipped until the load
 * completes, after which the merged stack is saved. Navigation ids come from a counter stored in
 * shared preferences as the largest id handed out, written with each history save.
 * startLoadBackHistory must run for any change to reach storage.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.utility.CloseableBase;
import com.solvolio.utility.StackUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.android.DispatcherCaller;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/** Keeps track of reading panel back history. */
public final class ReadingPanelBackHistoryManager extends CloseableBase {

    /**
     * The end of the stack holds the newest item, so every lookup walks from the last index down.
     */
    private Stack<ReadingPanelHistoryItem> m_editableBackHistory;

    private final HistoryManagerDatabaseHelper m_dbHelper;

    private final DispatcherCaller m_saveReadingPanelBackHistoryItemsCaller;

    private boolean m_hasLoadedBackHistory;
    /**
     * Non-null only while a load is in flight and not yet finished; isLoadingBackHistory relies on
     * this.
     */
    private OurAsyncTask<?, ?, ?> m_loadHistoryTask;
    private OurAsyncTask<?, ?, ?> m_saveHistoryTask;

    private final SharedPreferences m_preferences;
    /**
     * The next id getNextNavigationId will return; one less than this is the largest id handed
     * out.
     */
    private int m_nextNavigationId;

    public ReadingPanelBackHistoryManager(HistoryManagerDatabaseHelper dbHelper) {

        m_dbHelper = dbHelper;
        m_editableBackHistory = StackUtility.newStack();

        // We call saveReadingPanelHistoryItemsAsync() after 3 seconds so that if we're scrolling
        // rapidly then we keep postponing the next save of history, and so are more responsive.
        m_saveReadingPanelBackHistoryItemsCaller = new DispatcherCaller(
                DateUtils.SECOND_IN_MILLIS * 3,
                new Runnable() {
                    @Override
                    public void run() {
                        // The delayed call can fire after close, so a closed manager starts no
                        // save.
                        if (isClosed()) {
                            return;
                        }
                        saveReadingPanelHistoryItemsAsync();
                    }
                });

        m_preferences = ApplicationUtility.getApplicationContext().getSharedPreferences("ReadingPanelBackHistoryManager",
                Context.MODE_PRIVATE);
        // A missing key reads as -1, so the first id is 0; a stored 41 makes the next id 42.
        m_nextNavigationId = m_preferences.getInt("LargestNavigationId", -1) + 1;
    }

    /**
     * Returns the current counter and then increments it, and schedules a save so the new largest
     * id is stored; before history loads, the id is stored only with a later save.
     */
    public int getNextNavigationId() {
        int result = m_nextNavigationId++;
        applyBackHistory();
        return result;
    }

    public boolean hasLoadedBackHistory() {
        return m_hasLoadedBackHistory;
    }

    public boolean isLoadingBackHistory() {
        return m_loadHistoryTask != null;
    }

    public void startLoadBackHistory() {
        verifyNotClosed();

        // Repeated calls do nothing once loading has started or finished, so the stack is never
        // merged twice.
        if (hasLoadedBackHistory() || isLoadingBackHistory()) {
            return;
        }

        Log.i("ReadingPanelBackHistoryManager", "Loading back history");

        m_loadHistoryTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Stack<ReadingPanelHistoryItem>>() {
            @Override
            protected Stack<ReadingPanelHistoryItem> doInBackground(Void... params) {
                // Raised priority because the user is waiting for history to appear.
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                return m_dbHelper.getReadingPanelBackHistoryItems();
            }

            @Override
            protected void onPostExecute(Stack<ReadingPanelHistoryItem> items) {
                // A cancelled task or closed manager drops the loaded items and leaves the state
                // unchanged.
                if (isCancelled() || isClosed()) {
                    return;
                }

                Log.i("ReadingPanelBackHistoryManager", "Loaded back history size=" + items.size() + ", items added before loaded=" + m_editableBackHistory.size());

                // Put the loaded history first, so items added before loading finished stay on top.
                m_editableBackHistory.addAll(0, items);

                // The loaded flag must be set before applyBackHistory, which ignores calls while
                // the flag is false.
                m_loadHistoryTask = null;
                m_hasLoadedBackHistory = true;

                // Example: 10 loaded items plus 2 pushed earlier gives 12, not 10, so the combined
                // stack is saved; with nothing added the stored copy already matches.
                if (m_editableBackHistory.size() != items.size()) {
                    // Items were added before loading finished, so save the combined history.
                    applyBackHistory();
                }
            }
        });
    }

    /** Schedules saving the current back history. */
    public void applyBackHistory() {
        verifyNotClosed();

        // Until loading finishes, saving would overwrite stored history with only the items added
        // so far.
        if (!m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "applyBackHistory() was called before history had been loaded -- ignoring");
            return;
        }

        // Each call pushes the pending save back to 3 seconds later, so a burst of changes
        // produces one save.
        m_saveReadingPanelBackHistoryItemsCaller.callSoon();
    }

    public void submitBackHistoryItem(ReadingPanelHistoryItem item) {
        // Only logs; the item is still pushed and will be kept below the loaded items once loading
        // finishes.
        if (!m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "submitBackHistoryItem() was called before history had been loaded");
        }

        m_editableBackHistory.push(item);
        applyBackHistory();
        Log.v("ReadingPanelBackHistoryManager", "submitHistoryItem() new size=" + m_editableBackHistory.size());
    }

    /** Removes a back history item, if it is present. */
    public void removeBackHistoryItem(ReadingPanelHistoryItem item) {
        if (!m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "removeBackHistoryItem() was called before history had been loaded");
        }

        // Stack.remove removes only the first, oldest match and returns false when none exists, in
        // which case no save is scheduled.
        if (m_editableBackHistory.remove(item)) {
            applyBackHistory();
        }
        Log.v("ReadingPanelBackHistoryManager", "removeBackHistoryItem() new size=" + m_editableBackHistory.size());
    }

    /**
     * Returns up to maxCount items, newest first; with maxCount of 0 or less the size check never
     * matches, so the whole history is returned.
     */
    public List<ReadingPanelHistoryItem> getLastHistoryItems(int maxCount) {

        if (!m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "getLastHistoryItems() was called before history had been loaded");
        }

        List<ReadingPanelHistoryItem> result = new ArrayList<ReadingPanelHistoryItem>();
        for (int i = m_editableBackHistory.size() - 1; i >= 0; i--) {
            ReadingPanelHistoryItem historyItem = m_editableBackHistory.elementAt(i);
            result.add(historyItem);

            if (result.size() == maxCount) {
                break;
            }
        }

        return result;
    }

    /** Returns the most recent ReadingPanelHistoryItem for the specified worksheet section id, or null if none exists. */
    public ReadingPanelHistoryItem findLastBackHistoryItemForWorksheetSection(String worksheetSectionId) {
        // Wraps the single id in a list and asks for at most one match.
        List<ReadingPanelHistoryItem> historyItems = findLastHistoryItemsForWorksheetSections(Collections.singletonList(worksheetSectionId), 1);
        return historyItems.size() == 0 ? null : historyItems.get(0);
    }

    /** Returns the most recent ReadingPanelHistoryItem for the specified worksheet section ids, or null if none exists. */
    public ReadingPanelHistoryItem findLastHistoryItemForWorksheetSections(List<String> worksheetSectionIds) {
        List<ReadingPanelHistoryItem> historyItems = findLastHistoryItemsForWorksheetSections(worksheetSectionIds, 1);
        // Since at most one item is requested, a size of 1 means a match was found.
        return historyItems.size() == 1 ? historyItems.get(0) : null;
    }

    /** Returns one or more ReadingPanelHistoryItem for the specified worksheet section ids, or empty list if none exist. */
    private List<ReadingPanelHistoryItem> findLastHistoryItemsForWorksheetSections(List<String> worksheetSectionIds, int numExpected) {
        if (!m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "findLastHistoryItemsForWorksheetSections() was called before history had been loaded");
        }

        List<ReadingPanelHistoryItem> foundItems = new ArrayList<ReadingPanelHistoryItem>();
        // Scans newest to oldest and stops once numExpected matches are collected, so the results
        // are the most recent ones.
        for (int i = m_editableBackHistory.size() - 1; i >= 0; i--) {
            ReadingPanelHistoryItem historyItem = m_editableBackHistory.elementAt(i);
            if (worksheetSectionIds.contains(historyItem.getWorksheetSectionId())) {
                foundItems.add(historyItem);
                if (foundItems.size() == numExpected) {
                    return foundItems;
                }
            }
        }

        return foundItems;
    }

    private void saveReadingPanelHistoryItemsAsync() {
        // If there is an existing task, cancel it, and instead start a new task.
        if (m_saveHistoryTask != null) {
            m_saveHistoryTask.cancel(true);
        }

        // The background thread works on a copy, so later pushes and removes on the stack cannot
        // change what is being written.
        final List<ReadingPanelHistoryItem> history = Lists.newArrayList(m_editableBackHistory);
        // Example: a next id of 42 stores 41, the largest id already returned.
        final int largestNavigationId = m_nextNavigationId - 1;

        Log.d("ReadingPanelBackHistoryManager", "Starting task to save back history, largestNavigationId=" + largestNavigationId + ", size=" + history.size());

        m_saveHistoryTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Lowest useful priority, since saving is not something the user waits on.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_LESS_FAVORABLE);
                // commit writes synchronously, which is acceptable because this runs off the main
                // thread.
                m_preferences.edit().putInt("LargestNavigationId", largestNavigationId).commit();
                m_dbHelper.submitReadingPanelBackHistoryItems(history);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // A cancelled task leaves the field alone, since it may already point to the newer
                // task that replaced it.
                if (isCancelled() || isClosed()) {
                    return;
                }

                m_saveHistoryTask = null;
            }
        });
    }
}
