/*
 * Supplies daily-devotional devotion items by combining entries stored in preferences under the
 * "Devotions/DailyDevotional/" prefix with devotional and lectionary resources fetched from the
 * library catalog. Preference changes and finished catalog updates schedule reloads through two
 * DispatcherCaller instances created with 1000. reloadCalendarDevotionals runs via the UI handler,
 * refuses to overlap using m_downloadingCalendarDevotionals, and on the background handler starts
 * the catalog fetches, then calls loadDevotionItems, which rebuilds items from preferences, merges
 * them and converts placeholders. convertFromPlaceholdersCore fills placeholders from the fetched
 * lists and adds default devotionals that have no stored entry. The download flag is set and
 * cleared through the UI handler, while each resource list is read and changed under a lock on
 * that list.
 */
package com.solvolio.commonlogos.devotions;

import android.os.Handler;
import android.util.Pair;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener;
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress;
import com.solvolio.digitallibrary.LibraryCatalogUpdateState;
import com.solvolio.digitallibrary.PreferencesChangedListener;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.documents.contracts.readingplan.DevotionItemDto;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.OurPredicate;
import com.solvolio.utility.android.DispatcherCaller;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public final class CalendarDevotionalDevotionItemSource extends DevotionItemSource {

    /**************************** Member variables ****************************/

    private boolean m_downloadingCalendarDevotionals;

    private final PreferencesChangedListener m_preferencesChangedListener = new PreferencesChangedListener() {
        @Override
        public void onPreferencesChanged(IPreferencesManager manager, String key) {
            // Only keys under the daily-devotional prefix schedule a reread of the stored items;
            // other preference changes are ignored.
            if (key.startsWith("Devotions/DailyDevotional/")) {
                m_loadDevotionItemsCaller.callSoon();
            }
        }
    };

    private final LibraryCatalogUpdateListener m_libraryCatalogUpdateListener = new LibraryCatalogUpdateListener() {
        @Override
        public void onLibraryCatalogUpdated(LibraryCatalogUpdateState updateState, LibraryCatalogUpdateProgress progress) {
            // The state check and scheduling happen on the background handler; starting and
            // progressing states are skipped, so only other states schedule a full reload.
            m_backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (updateState != LibraryCatalogUpdateState.UPDATE_STARTING && updateState != LibraryCatalogUpdateState.UPDATE_PROGRESSING) {
                        m_reloadCalendarDevotionalsCaller.callSoon();
                    }
                }
            });
        }

        @Override
        public void onResourceInfoUpdated(List<String> updatedResourceIds) {
        }

        @Override
        public void onResourceRemoved(List<String> resourceIds) {
        }
    };

    /**
     * This caller only rereads stored items from preferences; the one below refetches catalog
     * resources as well.
     */
    private final DispatcherCaller m_loadDevotionItemsCaller = new DispatcherCaller(1000, new Runnable() {
        @Override
        public void run() {
            loadDevotionItems();
        }
    });
    private final DispatcherCaller m_reloadCalendarDevotionalsCaller = new DispatcherCaller(1000, new Runnable() {
        @Override
        public void run() {
            // Hops to the UI handler so reloadCalendarDevotionals reads and sets the download flag
            // only there.
            m_uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    reloadCalendarDevotionals();
                }
            });
        }
    });

    /**
     * Current catalog devotionals and lectionaries, updated in place by updateResourceInfos; code
     * here reads and changes them only while synchronized on the list itself.
     */
    private final List<ResourceInfo> m_calendarDevotionals = Lists.newArrayList();
    private final List<ResourceInfo> m_lectionaries = Lists.newArrayList();

    /**************************** Public methods ****************************/

    public CalendarDevotionalDevotionItemSource(Handler backgroundHandler, boolean sourceActivelyFollowedByApp) {
        super(backgroundHandler, sourceActivelyFollowedByApp);
        m_preferencesManager.addPreferencesChangedListener(m_preferencesChangedListener);
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);
    }

    @Override
    public void close() {
        // Pending caller runs are cancelled before the listeners are removed, so no scheduled
        // reload from these callers fires after close.
        m_loadDevotionItemsCaller.cancel();
        m_reloadCalendarDevotionalsCaller.cancel();
        m_preferencesManager.removePreferencesChangedListener(m_preferencesChangedListener);
        CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);
    }

    /**
     * Returns the devotionals that no converted, non-removed item already points at, for offering
     * to the user.
     */
    public List<ResourceInfo> getAddableCalendarDevotionals() {
        return getAddableSourceItems(m_calendarDevotionals);
    }

    public List<ResourceInfo> getAddableLectionaries() {
        return getAddableSourceItems(m_lectionaries);
    }

    /*************** DevotionItemSource overrides ***************/

    @Override
    protected Pair<List<DevotionItem>, Boolean> convertFromPlaceholdersCore() {
        // First, drops the top source items that already have a persisted devotion item and converts
        // remaining placeholder devotion items using the known source items.
        List<ResourceInfo> remainingSourceItems = Lists.newArrayList(getTopCalendarDevotionals());
        // Every stored item, including ones the user removed, takes its resource out of the
        // default candidates, so a deleted default is not recreated below.
        for (DevotionItem nextDevotionItem : m_devotionItems) {
            CalendarDevotionalDevotionItem persistedDevotionItem = (CalendarDevotionalDevotionItem) nextDevotionItem;
            IResourceInfo associatedSourceItem = findResourceInfo(persistedDevotionItem.getItemId(), remainingSourceItems);
            if (associatedSourceItem != null) {
                remainingSourceItems.remove(associatedSourceItem);
            }
            // Removed items and items that are already converted need no conversion.
            if (persistedDevotionItem.wasRemovedByUser() || !persistedDevotionItem.isPlaceholder()) {
                continue;
            }
            // Devotionals are searched before lectionaries, so an id present in both lists is
            // converted with the devotional entry.
            associatedSourceItem = findResourceInfo(persistedDevotionItem.getItemId(), m_calendarDevotionals);
            if (associatedSourceItem == null) {
                associatedSourceItem = findResourceInfo(persistedDevotionItem.getItemId(), m_lectionaries);
            }
            if (associatedSourceItem != null) {
                persistedDevotionItem.convertFromPlaceholder(associatedSourceItem);
            }
        }

        // Second, creates CalendarDevotionalDevotionItem objects for each remaining local source item which does not correspond to
        // a persisted calendar-based devotional devotion item and was not explicitly deleted by the user.
        for (IResourceInfo nextSourceItem : remainingSourceItems) {
            // The constructor converts the new item from its resource at once, so it enters the
            // list already filled in.
            DevotionItem remainingDevotionItem = new CalendarDevotionalDevotionItem(nextSourceItem);
            remainingDevotionItem.setDevotionItemCallbacks(m_devotionItemCallbacks);
            // These defaults were not loaded from preferences, so the stored DTO's del flag is
            // checked directly to keep a deleted default from coming back.
            if (!devotionItemWasRemovedByUser(remainingDevotionItem)) {
                m_devotionItems.add(remainingDevotionItem);
            }
        }
        // The first pair element is always empty. The boolean is true when any default lacked a
        // stored item, even if every such default was then skipped as removed by the user.
        boolean anyNewSourceItems = (remainingSourceItems.size() != 0);
        return Pair.create(Collections.<DevotionItem>emptyList(), anyNewSourceItems);
    }

    @Override
    protected boolean devotionItemWasRemovedByUser(DevotionItem devotionItem) {
        Preconditions.checkArgument(devotionItem instanceof CalendarDevotionalDevotionItem);
        String preferenceKey = getPreferenceKey(devotionItem);
        DevotionItemDto itemPreference = m_preferencesManager.getPreference(preferenceKey, DevotionItemDto.class);
        // An absent preference counts as not removed; otherwise the stored del flag decides.
        return itemPreference == null ? false : itemPreference.del;
    }

    @Override
    protected String getItemTypeString() {
        return "DailyDevotional";
    }

    @Override
    protected void loadDevotionItemsAndSource() {
        // Once a fetch has completed, this method does nothing; later changes arrive only through
        // the listeners and callers.
        if (m_sourceIsAvailable) {
            return;
        }
        m_backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posts through the background handler and then the UI handler, so the reload and
                // its flag check run on the UI handler.
                m_uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadCalendarDevotionals();
                    }
                });
            }
        });
    }

    @Override
    public boolean getRequiresAuthentication() {
        return false;
    }

    /**************************** Private methods ****************************/

    private void reloadCalendarDevotionals() {
        // The flag is cleared only by the completion handlers in getCalendarDevotionals, so a
        // reload requested during a fetch is dropped rather than queued.
        if (m_downloadingCalendarDevotionals) {
            return;
        }
        m_downloadingCalendarDevotionals = true;
        m_backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // getCalendarDevotionals only starts the asynchronous fetches and returns, so
                // loadDevotionItems may run against the lists as they were before; a second
                // conversion runs once new resources arrive.
                getCalendarDevotionals();
                loadDevotionItems();
            }
        });
    }

    /**
     * Compares by resource id, not object identity, and returns the first matching index or -1.
     */
    private int findResourceInfoIndex(IResourceInfo sourceItem, List<ResourceInfo> sourceItems) {
        for (int i = 0; i < sourceItems.size(); i++) {
            if (sourceItems.get(i).getResourceId().equals(sourceItem.getResourceId())) {
                return i;
            }
        }
        return -1;
    }

    private IResourceInfo findResourceInfo(String resourceId, List<ResourceInfo> sourceItems) {
        for (int i = 0; i < sourceItems.size(); i++) {
            IResourceInfo currentItem = sourceItems.get(i);
            if (currentItem.getResourceId().equals(resourceId)) {
                return currentItem;
            }
        }
        return null;
    }

    /**
     * Brings the list in line with the new contents by resource id, in place: entries that still
     * appear stay, vanished ones are removed, and new ones are appended. Example: current [A,B],
     * new [B,C]: B matches and is consumed, A is queued for removal, C remains, giving [B,C] and
     * true. Identical ids in any order give false.
     */
    private boolean updateResourceInfos(List<ResourceInfo> resourceInfosToUpdate, List<ResourceInfo> newResourceInfos) {
        List<ResourceInfo> remainingNewResourceInfos = Lists.newArrayList(newResourceInfos);
        List<ResourceInfo> resourceInfosToRemove = Lists.newArrayList();

        for (ResourceInfo nextCurrentResourceInfo : resourceInfosToUpdate) {
            int nextNewResourceInfoIndex = findResourceInfoIndex(nextCurrentResourceInfo, remainingNewResourceInfos);
            if (nextNewResourceInfoIndex != -1) {
                // Removing the matched entry lets each new resource match at most one current
                // entry, so what is left at the end is exactly the additions.
                remainingNewResourceInfos.remove(nextNewResourceInfoIndex);
            }
            else {
                resourceInfosToRemove.add(nextCurrentResourceInfo);
            }
        }

        boolean anythingUpdated = (resourceInfosToRemove.size() != 0 || remainingNewResourceInfos.size() != 0);

        resourceInfosToUpdate.removeAll(resourceInfosToRemove);
        resourceInfosToUpdate.addAll(remainingNewResourceInfos);
        return anythingUpdated;
    }

    private void getCalendarDevotionals() {
        LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();
        CompletableFuture<List<ResourceInfo>> devotionalResourceInfosAsync = libraryCatalog.getDevotionalResourceInfosAsync();
        CompletableFuture<List<ResourceInfo>> lectionaryResourceInfosAsync = libraryCatalog.getLectionaryResourceInfosAsync();
        // Runs only after both fetches finish, so the join calls return without waiting; if either
        // fetch fails, this stage is skipped and the exceptionally handler runs.
        CompletableFuture.allOf(devotionalResourceInfosAsync, lectionaryResourceInfosAsync).thenAccept(dummy -> {
            List<ResourceInfo> devotionalResourceInfos = devotionalResourceInfosAsync.join();
            boolean anyNewCalendarDevotionals;
            synchronized (m_calendarDevotionals) {
                anyNewCalendarDevotionals = updateResourceInfos(m_calendarDevotionals, devotionalResourceInfos);
            }
            List<ResourceInfo> lectionaryResourceInfos = lectionaryResourceInfosAsync.join();
            boolean anyNewLectionaries;
            synchronized (m_lectionaries) {
                anyNewLectionaries = updateResourceInfos(m_lectionaries, lectionaryResourceInfos);
            }

            // Set even when nothing changed, which stops loadDevotionItemsAndSource from starting
            // any further fetch.
            m_sourceIsAvailable = true;
            if (anyNewCalendarDevotionals || anyNewLectionaries) {
                // The flag stays set until conversion has finished, so no new reload starts in the
                // middle of it.
                m_backgroundHandler.post(() -> {
                    convertFromPlaceholders();
                    m_uiHandler.post(() -> m_downloadingCalendarDevotionals = false);
                });
            }
            else {
                m_uiHandler.post(() -> m_downloadingCalendarDevotionals = false);
            }
        }).exceptionally(error -> {
            // A failed fetch clears the flag so a later reload can try again.
            m_uiHandler.post(() -> m_downloadingCalendarDevotionals = false);
            return null;
        });
    }

    private List<ResourceInfo> getTopCalendarDevotionals() {
        List<String> topDevotionalResourceIds = CommonLogosServices.getProductConfiguration().getDefaultDailyReadingResourceIds();
        List<ResourceInfo> topCalendarDevotionals;
        // Defaults come from the product configuration; the lookup is lazy until
        // Lists.newArrayList runs it, blocking for each id, and ids the catalog cannot resolve are
        // dropped by the null filter.
        if (!topDevotionalResourceIds.isEmpty()) {
            final ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();
            Iterable<ResourceInfo> iterable = Iterables.transform(topDevotionalResourceIds, new OurFunction<String, ResourceInfo>() {
                @Override
                public ResourceInfo apply(String devotionalResourceId) {
                    return (ResourceInfo) libraryCatalog.getResourceBlocking(devotionalResourceId, ResourceFieldSet.ALL_FIELDS);
                }
            });
            iterable = Iterables.filter(iterable, new OurPredicate<ResourceInfo>() {
                @Override
                public boolean apply(ResourceInfo input) {
                    return input != null;
                }
            });
            topCalendarDevotionals = Lists.newArrayList(iterable);
        }
        else {
            topCalendarDevotionals = Lists.newArrayListWithCapacity(2);
        }
        // If no default resolves, the first two fetched devotionals, or fewer if fewer exist, are
        // used in current list order.
        if (topCalendarDevotionals.isEmpty()) {
            // Fallback used if no default daily readings are available.
            synchronized (m_calendarDevotionals) {
                for (int i = 0; i < Math.min(2, m_calendarDevotionals.size()); i++) {
                    topCalendarDevotionals.add(m_calendarDevotionals.get(i));
                }
            }
        }
        return topCalendarDevotionals;
    }

    private void loadDevotionItems() {
        m_backgroundHandler.post(() -> {
            // Reads the persisted calendar-based devotional devotion items.
            Map<String, DevotionItemDto> preferenceMap = m_preferencesManager.getPreferencesByPrefix("Devotions/DailyDevotional/", DevotionItemDto.class);
            List<DevotionItem> newDevotionItems = Lists.newArrayListWithCapacity(preferenceMap.size());
            for (final String nextPreferenceKey : preferenceMap.keySet()) {
                String resourceId = nextPreferenceKey.replace("Devotions/DailyDevotional/", "");
                // Stored entries for ids the catalog does not recognize are skipped, not turned
                // into items.
                if (!CommonLogosServices.getLibraryCatalog().isRecognizedResourceIdBlocking(resourceId)) {
                    continue;
                }
                CalendarDevotionalDevotionItem nextDevotionItem = new CalendarDevotionalDevotionItem(resourceId, preferenceMap.get(nextPreferenceKey));
                nextDevotionItem.setDevotionItemCallbacks(m_devotionItemCallbacks);
                newDevotionItems.add(nextDevotionItem);
            }
            // Marks preferences as loaded before the merge and conversion that follow.
            m_preferencesAreAvailable = true;
            mergeDevotionItems(newDevotionItems);
            convertFromPlaceholders();
        });
    }

    private List<ResourceInfo> getAddableSourceItems(List<ResourceInfo> sourceItemsContent) {
        if (sourceItemsContent == null) {
            return null;
        }
        List<ResourceInfo> addableSourceItems;
        // Locking the list stops it from being changed by a fetch result while it is copied and
        // filtered.
        synchronized (sourceItemsContent) {
            addableSourceItems = Lists.newArrayListWithCapacity(sourceItemsContent.size());
            for (ResourceInfo nextSourceItem : sourceItemsContent) {
                boolean addable = true;
                for (final DevotionItem nextDevotionItem : m_devotionItems) {
                    CalendarDevotionalDevotionItem nextCalendarDevotionalDevotionItem = (CalendarDevotionalDevotionItem) nextDevotionItem;
                    // A resource is withheld only when some converted item points at it and its
                    // preference does not mark it deleted; placeholders and deleted items leave it
                    // addable.
                    if (!nextCalendarDevotionalDevotionItem.isPlaceholder() && nextCalendarDevotionalDevotionItem.getSourceItem().getResourceId().equals(nextSourceItem.getResourceId()) && !devotionItemWasRemovedByUser(nextCalendarDevotionalDevotionItem)) {
                        addable = false;
                        break;
                    }
                }
                if (addable) {
                    addableSourceItems.add(nextSourceItem);
                }
            }
        }
        return addableSourceItems;
    }
}
