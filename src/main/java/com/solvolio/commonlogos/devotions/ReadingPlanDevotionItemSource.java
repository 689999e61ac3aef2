/*
 * Keeps this source's reading plan devotion items in step with two inputs: item records stored in
 * preferences under "Devotions/ReadingPlan/" and plan summaries fetched from the reading plan
 * manager. Document-change broadcasts and preference changes both post their work to the
 * background handler. That work adds, removes or updates items, then refreshes m_readingPlans and
 * m_availableReadingPlans. Nothing loads until loadDevotionItemsAndSource sets m_downloadsEnabled.
 * Each loader sets its own availability flag before calling convertFromPlaceholders. close must be
 * called to detach the listeners that the constructor registers.
 */
package com.solvolio.commonlogos.devotions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.documents.DocumentSyncChangeLog;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.documents.contracts.readingplan.DevotionItemDto;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;
import com.solvolio.core.utility.ThreadUtility;

import java.util.List;
import java.util.Map;

public final class ReadingPlanDevotionItemSource extends DevotionItemSource {

    /**
     * Set only by loadDevotionItemsAndSource and not cleared by close. Until it is set,
     * loadDevotionItems returns at once, so preference changes that arrive before start-up are
     * ignored.
     */
    private boolean m_downloadsEnabled;

    /**
     * Reacts only to the documents-changed action, and only to change logs whose document kind is
     * the reading plan kind. All the work is posted to the background handler, so onReceive itself
     * returns quickly.
     */
    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DocumentManager.ACTION_DOCUMENTS_CHANGED".equals(intent.getAction())) {
                final DocumentSyncChangeLog changeLog =
                        intent.getParcelableExtra("DocumentManager.EXTRA_DOCUMENT_SYNC_CHANGE_LOG");
                if (changeLog != null && changeLog.getDocumentKind().equals(ReadingPlanDocument.getDocumentKind())) {
                    m_backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean summariesChanged = false;

                            // Adds, deletes and updates all run under one m_devotionItems lock, so
                            // readers such as getAddableReadingPlans never see a half-applied
                            // change log. Inside it, cacheAvailableReadingPlans takes
                            // m_availableReadingPlans, which is the same lock order that
                            // getAddableReadingPlans uses.
                            synchronized (m_devotionItems) {
                                // Add items first
                                List<DevotionItem> itemsToAdd = Lists.newArrayListWithCapacity(changeLog.getAddedItemIds().size());
                                for (String addedItemId : changeLog.getAddedItemIds()) {
                                    // New items start from their id alone; their summaries reach
                                    // m_readingPlans through the reloadReadingPlans call below.
                                    DevotionItem devotionItem = new ReadingPlanDevotionItem(addedItemId, m_backgroundHandler);
                                    devotionItem.setDevotionItemCallbacks(m_devotionItemCallbacks);
                                    itemsToAdd.add(devotionItem);
                                }
                                if (itemsToAdd.size() != 0) {
                                    addDevotionItems(itemsToAdd, false);
                                }

                                // Delete items second
                                List<DevotionItem> itemsToRemove = Lists.newArrayListWithCapacity(changeLog.getDeletedItemIds().size());
                                // Deleted ids are matched against the current list by item id. The
                                // break means only the first matching item is removed for each id.
                                for (String deletedItemId : changeLog.getDeletedItemIds()) {
                                    for (DevotionItem devotionItem : m_devotionItems) {
                                        if (devotionItem instanceof ReadingPlanDevotionItem && devotionItem.getItemId().equals(deletedItemId)) {
                                            itemsToRemove.add(devotionItem);
                                            break;
                                        }
                                    }
                                }
                                if (itemsToRemove.size() != 0) {
                                    removeDevotionItems(itemsToRemove, true);
                                }

                                // Update the items that were changed
                                List<ReadingPlanSummary> modifiedSummaries = Lists.newArrayListWithCapacity(changeLog.getModifiedItemIds().size());
                                // A modified id whose summary now comes back null leaves its item
                                // untouched and does not affect the available-plan cache.
                                for (String modifiedItemId : changeLog.getModifiedItemIds()) {
                                    for (DevotionItem devotionItem : m_devotionItems) {
                                        if (devotionItem instanceof ReadingPlanDevotionItem && devotionItem.getItemId().equals(modifiedItemId)) {
                                            ReadingPlanDevotionItem readingPlanDevotionItem = (ReadingPlanDevotionItem)devotionItem;
                                            ReadingPlanSummary readingPlanSummary = CommonLogosServices.getReadingPlanManager().getReadingPlanSummary(devotionItem.getItemId());
                                            if (readingPlanSummary != null) {
                                                readingPlanDevotionItem.updateData(readingPlanSummary);
                                                modifiedSummaries.add(readingPlanSummary);
                                            }
                                        }
                                    }
                                }
                                if (modifiedSummaries.size() != 0) {
                                    // True when the available list gained, replaced or dropped at
                                    // least one plan.
                                    summariesChanged = cacheAvailableReadingPlans(modifiedSummaries);
                                }
                            }
                            // Runs after the item lock is released. Deleted plans are pruned from
                            // both summary lists.
                            if (changeLog.getDeletedItemIds().size() != 0) {
                                removeReadingPlans(changeLog.getDeletedItemIds());
                            }
                            // A reload is posted for added ids, and that reload finishes by
                            // calling convertFromPlaceholders. The change event is raised here
                            // only when no reload was posted but the available list moved.
                            if (changeLog.getAddedItemIds().size() != 0) {
                                reloadReadingPlans(changeLog.getAddedItemIds());
                            } else if (summariesChanged) {
                                raiseDevotionItemsChanged();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * A change to any key under the prefix reloads every stored item, not only the one that
     * changed.
     */
    private final PreferencesChangedListener m_preferencesChangedListener = new PreferencesChangedListener() {
        @Override
        public void onPreferencesChanged(IPreferencesManager sender, String key) {
            if (key.startsWith("Devotions/ReadingPlan/")) {
                loadDevotionItems();
            }
        }
    };

    /**
     * Every summary loaded from the manager. Placeholders are converted from this list by matching
     * readingPlanId to item id. It is guarded by its own lock, separate from
     * m_availableReadingPlans.
     */
    private final List<ReadingPlanSummary> m_readingPlans = Lists.newArrayList();

    /**
     * Reading plans that are generated and not yet completed.
     */
    private final List<ReadingPlanSummary> m_availableReadingPlans = Lists.newArrayList();

    /**
     * Registers the preference listener and the local broadcast receiver right away. Loading still
     * waits for loadDevotionItemsAndSource.
     */
    public ReadingPlanDevotionItemSource(Handler backgroundHandler, boolean isToday) {
        super(backgroundHandler, isToday);

        m_preferencesManager.addPreferencesChangedListener(m_preferencesChangedListener);

        IntentFilter intentFilter = new IntentFilter("DocumentManager.ACTION_DOCUMENTS_CHANGED");
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(m_receiver, intentFilter);
    }

    @Override
    public void close() {
        m_preferencesManager.removePreferencesChangedListener(m_preferencesChangedListener);

        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(m_receiver);
    }

    /**
     * Returns each available plan that has no live, non-placeholder item for the same plan id. For
     * example, if plans A and B are available and the list holds a non-placeholder item for A, the
     * result is [B]. If the user removed A's item, the result is [A, B] again. Placeholder items
     * never block a plan.
     */
    public List<ReadingPlanSummary> getAddableReadingPlans() {
        synchronized (m_devotionItems) {
            synchronized (m_availableReadingPlans) {
                List<ReadingPlanSummary> resultList = Lists.newArrayListWithCapacity(m_availableReadingPlans.size());
                for (ReadingPlanSummary availablePlan : m_availableReadingPlans) {
                    // Only add the reading plan to the list if there is not a corresponding
                    // ReadingPlanDevotionItem in m_devotionItems
                    boolean readingPlanIsAddable = true;
                    for (DevotionItem devotionItem : m_devotionItems) {
                        // Assumes every item held by this source is a ReadingPlanDevotionItem; any
                        // other type throws ClassCastException.
                        ReadingPlanDevotionItem readingPlanDevotionItem = (ReadingPlanDevotionItem)devotionItem;
                        if (!readingPlanDevotionItem.isPlaceholder() &&
                                readingPlanDevotionItem.getSourceItem().readingPlanId.equals(availablePlan.readingPlanId)) {
                            if (devotionItemWasRemovedByUser(devotionItem)) {
                                continue;
                            }
                            readingPlanIsAddable = false;
                        }
                    }
                    if (readingPlanIsAddable) {
                        resultList.add(availablePlan);
                    }
                }
                return resultList;
            }
        }
    }

    @Override
    protected Pair<List<DevotionItem>, Boolean> convertFromPlaceholdersCore() {
        ThreadUtility.verifyThreadIsInBackground();

        List<DevotionItem> convertedItems = Lists.newArrayList();
        for (DevotionItem devotionItem : m_devotionItems) {
            ReadingPlanDevotionItem readingPlanDevotionItem = (ReadingPlanDevotionItem)devotionItem;
            if (readingPlanDevotionItem.isCompleted()) {
                convertedItems.add(readingPlanDevotionItem);
            } else if (readingPlanDevotionItem.wasRemovedByUser()) {
                // Do nothing
            } else if (readingPlanDevotionItem.isPlaceholder()) {
                // It is a placeholder
                synchronized (m_readingPlans) {

                    for (ReadingPlanSummary readingPlanSummary : m_readingPlans) {

                        if (readingPlanSummary.readingPlanId.equals(readingPlanDevotionItem.getItemId())) {
                            readingPlanDevotionItem.convertFromPlaceholder(readingPlanSummary);
                            break;
                        }
                    }
                }
            }
        }

        return Pair.create(convertedItems, false);
    }

    @Override
    protected void loadDevotionItemsAndSource() {
        if (m_downloadsEnabled) {
            return;
        }

        m_downloadsEnabled = true;
        reloadReadingPlans(null);
        loadDevotionItems();
    }

    @Override
    protected boolean itemIsDisplayable(DevotionItem devotionItem) {
        // Any other item type fails with IllegalArgumentException.
        Preconditions.checkArgument(devotionItem instanceof ReadingPlanDevotionItem);
        ReadingPlanDevotionItem readingPlanDevotionItem = (ReadingPlanDevotionItem)devotionItem;

        // Displayable only when the item has a summary, its plan id is in the available cache, and
        // the item's own summary (not the cached one) has a resource id.
        ReadingPlanSummary summary = readingPlanDevotionItem.getSourceItem();
        if (summary != null) {
            synchronized (m_availableReadingPlans) {
                for (ReadingPlanSummary availablePlan : m_availableReadingPlans) {
                    if (availablePlan.readingPlanId.equals(summary.readingPlanId) &&
                            summary.getResourceId() != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected boolean shouldAddDevotionItem(DevotionItem devotionItem) {
        // A completed plan is rejected before the base class rules are consulted.
        return !((ReadingPlanDevotionItem)devotionItem).isPlanCompleted() && super.shouldAddDevotionItem(devotionItem);
    }

    /**
     * With null, loads every plan id the manager currently reports; otherwise loads just the given
     * ids. In both cases the work runs later on the background handler.
     */
    private void reloadReadingPlans(final List<String> planIdsToLoad) {
        m_backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                List<String> planIds = null;
                if (planIdsToLoad == null) {
                    planIds = Lists.newArrayList(CommonLogosServices.getReadingPlanManager().getReadingPlans().keySet());
                } else {
                    planIds = planIdsToLoad;
                }

                if (planIds != null) {
                    loadDataForReadingPlans(planIds);
                }
            }
        });
    }

    /**
     * Must run on the background thread. For each plan, the current index is found by id. A
     * generated, uncompleted plan replaces its old entry or is appended; any other plan is removed
     * if present. A replacement moves the plan to the end and always counts as a change. For
     * example, [A, B] with a new A that is generated and not completed becomes [B, A] and returns
     * true. A plan C that is not generated and not cached changes nothing.
     */
    private boolean cacheAvailableReadingPlans(List<ReadingPlanSummary> plans) {
        ThreadUtility.verifyThreadIsInBackground();

        boolean summariesChanged = false;

        synchronized (m_availableReadingPlans) {
            for (ReadingPlanSummary readingPlan : plans) {
                int currentIndex = -1;
                for (int k = 0; k < m_availableReadingPlans.size(); ++k) {
                    if (m_availableReadingPlans.get(k).readingPlanId.equals(readingPlan.readingPlanId)) {
                        currentIndex = k;
                        break;
                    }
                }

                if (readingPlan.isPlanGenerated && !readingPlan.isPlanCompleted) {
                    if (currentIndex != -1) {
                        m_availableReadingPlans.remove(currentIndex);
                        m_availableReadingPlans.add(readingPlan);
                        summariesChanged = true;
                    } else {
                        m_availableReadingPlans.add(readingPlan);
                        summariesChanged = true;
                    }
                }
                else if (currentIndex != -1) {
                    m_availableReadingPlans.remove(currentIndex);
                    summariesChanged = true;
                }
            }
        }
        return summariesChanged;
    }

    /**
     * Collects matches first and then calls removeAll, because removing while iterating would
     * throw ConcurrentModificationException.
     */
    private void removeReadingPlans(List<String> planIdsToRemove) {
        ThreadUtility.verifyThreadIsInBackground();

        synchronized (m_readingPlans) {
            List<ReadingPlanSummary> summariesToRemove = Lists.newArrayList();
            for (ReadingPlanSummary readingPlanSummary : m_readingPlans) {
                if (planIdsToRemove.contains(readingPlanSummary.readingPlanId) ) {
                    summariesToRemove.add(readingPlanSummary);
                }
            }
            m_readingPlans.removeAll(summariesToRemove);
        }

        synchronized (m_availableReadingPlans) {
            List<ReadingPlanSummary> summariesToRemove = Lists.newArrayList();
            for (ReadingPlanSummary readingPlanSummary : m_availableReadingPlans) {
                if (planIdsToRemove.contains(readingPlanSummary.readingPlanId) ) {
                    summariesToRemove.add(readingPlanSummary);
                }
            }
            m_availableReadingPlans.removeAll(summariesToRemove);
        }
    }

    /**
     * Summaries are fetched outside any lock, and ids with a null summary are dropped. Those ids
     * keep any older entry they already had in m_readingPlans. Every existing entry with a fetched
     * id is removed before the new one is appended, so duplicates collapse to one.
     */
    private void loadDataForReadingPlans(List<String> planIds) {
        ThreadUtility.verifyThreadIsInBackground();

        // Load the reading plan info
        List<ReadingPlanSummary> newSummaries = Lists.newArrayListWithCapacity(planIds.size());
        for (String planId : planIds) {
            ReadingPlanSummary readingPlanSummary = CommonLogosServices.getReadingPlanManager().getReadingPlanSummary(planId);
            if (readingPlanSummary != null) {
                newSummaries.add(readingPlanSummary);
            }
        }

        // Replace in whole all the reading plans
        synchronized (m_readingPlans) {
            List<ReadingPlanSummary> summariesToRemove = Lists.newArrayListWithCapacity(newSummaries.size());
            for (ReadingPlanSummary newSummary : newSummaries) {
                for (ReadingPlanSummary existingSummary : m_readingPlans) {
                    if (existingSummary.readingPlanId.equals(newSummary.readingPlanId)) {
                        summariesToRemove.add(existingSummary);
                    }
                }
            }
            m_readingPlans.removeAll(summariesToRemove);
            m_readingPlans.addAll(newSummaries);
        }

        // Cache the available reading plans
        cacheAvailableReadingPlans(newSummaries);

        // Marks the summaries as loaded before convertFromPlaceholders runs, so that the base
        // class can see it.
        m_sourceIsAvailable = true;
        convertFromPlaceholders();
    }

    /**
     * Reads every preference under the prefix as a DevotionItemDto and rebuilds items from them.
     * For example, the key "Devotions/ReadingPlan/abc" yields item id "abc". If the map is null,
     * nothing is merged and m_preferencesAreAvailable stays unchanged.
     */
    private void loadDevotionItems() {
        if (!m_downloadsEnabled) {
            return;
        }

        m_backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, DevotionItemDto> devotionItemsDictionary = m_preferencesManager.getPreferencesByPrefix(
                        "Devotions/ReadingPlan/", DevotionItemDto.class);
                if (devotionItemsDictionary != null) {
                    List<DevotionItem> loadedItems = Lists.newArrayListWithCapacity(devotionItemsDictionary.size());
                    for (String key : devotionItemsDictionary.keySet()) {
                        // replace removes every occurrence of the prefix, not only the leading
                        // one.
                        String itemId = key.replace("Devotions/ReadingPlan/", "");
                        DevotionItemDto dto = devotionItemsDictionary.get(key);
                        DevotionItem item = new ReadingPlanDevotionItem(itemId, dto, m_backgroundHandler);
                        item.setDevotionItemCallbacks(m_devotionItemCallbacks);
                        loadedItems.add(item);
                    }
                    m_preferencesAreAvailable = true;
                    mergeDevotionItems(loadedItems);
                    convertFromPlaceholders();
                }
            }
        });
    }

    @Override
    protected String getItemTypeString() {
        return "ReadingPlan";
    }

    @Override
    public boolean getRequiresAuthentication() {
        return true;
    }
}
