/*
 * Keeps the reading panel's back history as an in-memory stack, newest item on top, and mirrors it
 * to the database helper and shared preferences. Loading runs once in a background task and places
 * the stored items beneath any pushed before it finished. Each change goes through
 * applyBackHistory, which posts the change listeners to the main looper and asks the dispatcher
 * caller to save. The save copies the stack and the largest navigation id and writes both in a
 * background task, cancelling any earlier save. Nothing is notified or saved until the first load
 * completes.
 */
package com.solvolio.commonlogos.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.CloseableBase;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.collections.StackUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReadingPanelBackHistoryManager extends CloseableBase implements IReadingPanelBackHistoryManager {
    private final HistoryManagerDatabaseHelper m_dbHelper;
    /**
     * Copy-on-write list, so the loop posted to the main looper walks a snapshot even if listeners
     * are added or removed meanwhile.
     */
    private final List<Runnable> m_historyChangedListeners = new CopyOnWriteArrayList<>();
    /**
     * Set once the load has merged stored items. Until then applyBackHistory notifies and saves
     * nothing, so a save cannot replace the stored rows with a stack that lacks them.
     */
    private boolean m_hasLoadedBackHistory;
    private OurAsyncTask<?, ?, ?> m_loadHistoryTask;
    private final SharedPreferences m_preferences;
    /**
     * Next id that getNextNavigationId hands out; saves store this value minus one so the sequence
     * continues after a restart.
     */
    private int m_nextNavigationId;
    private OurAsyncTask<?, ?, ?> m_saveHistoryTask;
    private final DispatcherCaller m_saveReadingPanelBackHistoryItemsCaller;
    /**
     * Index 0 holds the bottom item and the top holds the most recently pushed; loaded items are
     * inserted at index 0.
     */
    private Stack<ReadingPanelHistoryItem> m_editableBackHistory;
    final Handler m_mainHandler;

    public ReadingPanelBackHistoryManager(HistoryManagerDatabaseHelper dbHelper) {
        this.m_dbHelper = dbHelper;
        this.m_editableBackHistory = StackUtility.newStack();
        // The save action checks isClosed first, so a call that runs after close writes nothing.
        this.m_saveReadingPanelBackHistoryItemsCaller = new DispatcherCaller(3000L, () -> {
            if (this.isClosed()) {
                return;
            }
            saveReadingPanelHistoryItemsAsync();
        });

        this.m_preferences = ApplicationUtility.getApplicationContext().getSharedPreferences("ReadingPanelBackHistoryManager", Context.MODE_PRIVATE);
        // A stored largest id of 41 gives 42 next; with no stored value the default -1 gives 0.
        this.m_nextNavigationId = this.m_preferences.getInt("LargestNavigationId", -1) + 1;
        this.m_mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getNextNavigationId() {
        // Returns the current id and advances the counter, then applies the history so the new
        // largest id gets saved. Before the first load finishes, applyBackHistory returns early,
        // and the new id is written only with a later save.
        int navigationId = this.m_nextNavigationId;
        this.m_nextNavigationId = navigationId + 1;
        applyBackHistory();
        return navigationId;
    }

    @Override
    public boolean hasLoadedBackHistory() {
        return this.m_hasLoadedBackHistory;
    }

    public boolean isLoadingBackHistory() {
        return this.m_loadHistoryTask != null;
    }

    public void startLoadBackHistory() {
        verifyNotClosed();
        if (hasLoadedBackHistory() || isLoadingBackHistory()) {
            return;
        }
        Log.i("ReadingPanelBackHistoryManager", "Loading back history");
        this.m_loadHistoryTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Stack<ReadingPanelHistoryItem>>() {
            @Override
            protected Stack<ReadingPanelHistoryItem> doInBackground(Void... params) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                return ReadingPanelBackHistoryManager.this.m_dbHelper.getReadingPanelBackHistoryItems();
            }

            @Override
            protected void onPostExecute(Stack<ReadingPanelHistoryItem> stack) {
                if (isCancelled() || ReadingPanelBackHistoryManager.this.isClosed()) {
                    return;
                }
                Log.i("ReadingPanelBackHistoryManager", "Loaded back history size=" + stack.size() + ", items added before loaded=" + ReadingPanelBackHistoryManager.this.m_editableBackHistory.size());
                // Stored items go below anything pushed before loading ended: loaded [A, B] with
                // earlier pushes [C] gives [A, B, C], with C still on top.
                ReadingPanelBackHistoryManager.this.m_editableBackHistory.addAll(0, stack);
                ReadingPanelBackHistoryManager.this.m_loadHistoryTask = null;
                ReadingPanelBackHistoryManager.this.m_hasLoadedBackHistory = true;
                // Sizes differ only when items were added before loading finished; those need
                // listeners and a save, while an unchanged stored history does not.
                if (ReadingPanelBackHistoryManager.this.m_editableBackHistory.size() != stack.size()) {
                    ReadingPanelBackHistoryManager.this.applyBackHistory();
                }
            }
        }, new Void[0]);
    }

    public void applyBackHistory() {
        verifyNotClosed();
        if (!this.m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "applyBackHistory() was called before history had been loaded -- ignoring");
            return;
        }
        // Listeners run later on the main looper, not inside this call; the save is only requested
        // here.
        this.m_mainHandler.post(() -> {
            for (Runnable runnable : this.m_historyChangedListeners) {
                runnable.run();
            }
        });
        this.m_saveReadingPanelBackHistoryItemsCaller.callSoon();
    }

    @Override
    public void submitBackHistoryItem(ReadingPanelHistoryItem item) {
        // Before the first load the item is still pushed. applyBackHistory then does nothing, and
        // the item is saved once the load merges it and the sizes differ.
        if (!this.m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "submitBackHistoryItem() was called before history had been loaded");
        }
        this.m_editableBackHistory.push(item);
        applyBackHistory();
        Log.v("ReadingPanelBackHistoryManager", "submitHistoryItem() new size=" + this.m_editableBackHistory.size());
    }

    @Override
    public void removeBackHistoryItem(ReadingPanelHistoryItem item) {
        if (!this.m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "removeBackHistoryItem() was called before history had been loaded");
        }
        // Stack.remove drops the first equal element, the one nearest the bottom. Listeners and a
        // save follow only when something was removed.
        if (this.m_editableBackHistory.remove(item)) {
            applyBackHistory();
        }
        Log.v("ReadingPanelBackHistoryManager", "removeBackHistoryItem() new size=" + this.m_editableBackHistory.size());
    }

    /**
     * Walks from the top, newest first: with [A, B, C] and maxSize 2 the result is [C, B]. A
     * maxSize of 0 or less never matches the size check, so all items are returned.
     */
    public List<ReadingPanelHistoryItem> getLastHistoryItems(int maxSize) {
        if (!this.m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "getLastHistoryItems() was called before history had been loaded");
        }
        List<ReadingPanelHistoryItem> items = new ArrayList<>();
        for (int i = this.m_editableBackHistory.size() - 1; i >= 0; i--) {
            items.add(this.m_editableBackHistory.elementAt(i));
            if (items.size() == maxSize) {
                break;
            }
        }
        return items;
    }

    public ReadingPanelHistoryItem findLastBackHistoryItemForWorksheetSection(String worksheetSectionId) {
        List<ReadingPanelHistoryItem> items = findLastHistoryItemsForWorksheetSections(Collections.singletonList(worksheetSectionId), 1);
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public List<ReadingPanelHistoryItem> findLastHistoryItemsForWorksheetSection(String worksheetSectionId, int maxSize) {
        return findLastHistoryItemsForWorksheetSections(Collections.singletonList(worksheetSectionId), maxSize);
    }

    /**
     * Returns null when nothing matches; with maxSize 1 the list holds at most one item.
     */
    public ReadingPanelHistoryItem findLastHistoryItemForWorksheetSections(List<String> worksheetSectionIds) {
        List<ReadingPanelHistoryItem> items = findLastHistoryItemsForWorksheetSections(worksheetSectionIds, 1);
        if (items.size() == 1) {
            return items.get(0);
        }
        return null;
    }

    /**
     * Matches each item's section id with List.contains, newest first, and stops at maxSize
     * matches; a maxSize of 0 or less returns every match.
     */
    private List<ReadingPanelHistoryItem> findLastHistoryItemsForWorksheetSections(List<String> worksheetSectionIds, int maxSize) {
        if (!this.m_hasLoadedBackHistory) {
            Log.v("ReadingPanelBackHistoryManager", "findLastHistoryItemsForWorksheetSections() was called before history had been loaded");
        }
        List<ReadingPanelHistoryItem> items = new ArrayList<>();
        for (int i = this.m_editableBackHistory.size() - 1; i >= 0; i--) {
            ReadingPanelHistoryItem item = this.m_editableBackHistory.elementAt(i);
            if (worksheetSectionIds.contains(item.getWorksheetSectionId())) {
                items.add(item);
                if (items.size() == maxSize) {
                    return items;
                }
            }
        }
        return items;
    }

    private void saveReadingPanelHistoryItemsAsync() {
        // An earlier save is cancelled before a new one starts; its onPostExecute then returns
        // early and leaves m_saveHistoryTask to the new task.
        OurAsyncTask<?, ?, ?> previousTask = this.m_saveHistoryTask;
        if (previousTask != null) {
            previousTask.cancel(true);
        }
        // The stack is copied so the background write sees a fixed list while later pushes and
        // removals keep changing the stack.
        final List history = Lists.newArrayList(this.m_editableBackHistory);
        // The last id handed out: with m_nextNavigationId 43 the stored value is 42, which the
        // constructor turns back into 43.
        final int largestNavigationId = this.m_nextNavigationId - 1;
        Log.d("ReadingPanelBackHistoryManager", "Starting task to save back history, largestNavigationId=" + largestNavigationId + ", size=" + history.size());
        this.m_saveHistoryTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                android.os.Process.setThreadPriority(11);
                ReadingPanelBackHistoryManager.this.m_preferences.edit().putInt("LargestNavigationId", largestNavigationId).apply();
                ReadingPanelBackHistoryManager.this.m_dbHelper.submitReadingPanelBackHistoryItems(history);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (isCancelled() || ReadingPanelBackHistoryManager.this.isClosed()) {
                    return;
                }
                ReadingPanelBackHistoryManager.this.m_saveHistoryTask = null;
            }
        }, new Void[0]);
    }
}
