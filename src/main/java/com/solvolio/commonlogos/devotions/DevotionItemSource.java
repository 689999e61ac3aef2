/*
 * Base for one kind of devotion item. It holds the tracked item list, a queue of additions that
 * arrive before preferences are ready, and the storage of each item as one preference entry.
 * Subclasses load data through loadDevotionItemsAndSource and convertFromPlaceholdersCore.
 * convertFromPlaceholders then reconciles the list, replays queued additions and reports back
 * through the finished-loading callback. Adds run as tasks on the shared background handler, while
 * reads copy the list under its own monitor. A user's removal sets a flag instead of deleting the
 * item, so removed items stay tracked and are filtered out of the displayable list.
 */
package com.solvolio.commonlogos.devotions;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.digitallibrary.PreferencesManager;
import com.solvolio.utility.CloseableBase;
import com.solvolio.utility.RunnableOfT;

import java.util.Date;
import java.util.List;

public abstract class DevotionItemSource extends CloseableBase
{
    /**
     * An empty callbacks implementation handed to every item this source adds.
     */
    protected final DevotionItem.DevotionItemCallbacks m_devotionItemCallbacks = new DevotionItem.DevotionItemCallbacks() { };

    protected final PreferencesManager m_preferencesManager;

    /**
     * Additions made while preferences are unavailable, replayed by convertFromPlaceholders.
     * Guarded by its own monitor.
     */
    protected final List<DevotionItem> m_pendingAdditions;
    /**
     * Tracked items, including those the user removed. Guarded by its own monitor.
     */
    protected final List<DevotionItem> m_devotionItems;

    protected final Handler m_backgroundHandler;
    protected final Handler m_uiHandler;

    /**
     * While this is false, addDevotionItems queues unforced adds. convertFromPlaceholders needs
     * both this flag and m_sourceIsAvailable true before it does anything.
     */
    protected boolean m_preferencesAreAvailable;
    /**
     * Cleared by clearCachedItems. An add is saved and reported only while this flag and
     * m_preferencesAreAvailable are both true.
     */
    protected boolean m_sourceIsAvailable;
    /**
     * Set once convertFromPlaceholders has finished reconciling the list.
     */
    protected boolean m_devotionItemsAreAvailable;

    protected RunnableOfT<DevotionItemSource> m_finishedLoadingDevotionItemsCallback;
    protected RunnableOfT<String> m_addCancelledCallback;

    private boolean m_isEnabled;

    public DevotionItemSource(Handler backgroundHandler, boolean isEnabled)
    {
        m_backgroundHandler = backgroundHandler;
        m_uiHandler = new Handler(Looper.getMainLooper());

        m_pendingAdditions = Lists.newArrayList();
        m_devotionItems = Lists.newArrayList();

        m_preferencesManager = CommonLogosServices.getPreferencesManager();

        m_isEnabled = isEnabled;
    }

    public void clearCachedItems()
    {
        // The list lock keeps a reader from copying a half-cleared list. Dropping the source flag
        // stops adds from saving until the source is available again.
        synchronized (m_devotionItems)
        {
            m_devotionItems.clear();
            m_sourceIsAvailable = false;
        }
    }
    
    public abstract boolean getRequiresAuthentication();

    public boolean getIsEnabled()
    {
        return m_isEnabled;
    }

    public void setIsEnabled(boolean isEnabled)
    {
        m_isEnabled = isEnabled;
    }

    protected abstract String getItemTypeString();

    protected String getPreferenceKey(DevotionItem item)
    {
        // Example: item type string T and item id 7 give the key Devotions/T/7, so items of
        // sources with different type strings never share a key.
        return "Devotions" + "/" + getItemTypeString() + "/" + item.getItemId();
    }

    protected boolean devotionItemWasRemovedByUser(DevotionItem item)
    {
        // A hook for subclasses. getDisplayableDevotionItems hides every item for which this
        // returns true.
        return item.wasRemovedByUser();
    }

    protected abstract Pair<List<DevotionItem>, Boolean> convertFromPlaceholdersCore();

    public final boolean reloadDevotionItemsIfNeeded()
    {
        // Only an empty list triggers a load, and true means a load was started. The check is made
        // without the list lock.
        if (m_devotionItems.isEmpty())
        {
            loadDevotionItemsAndSource();
            return true;
        }
        else
            return false;
    }

    protected abstract void loadDevotionItemsAndSource();

    public final List<DevotionItem> getDisplayableDevotionItems()
    {
        synchronized (m_devotionItems)
        {
            final List<DevotionItem> items = Lists.newArrayListWithCapacity(m_devotionItems.size());

            for (final DevotionItem item : m_devotionItems)
            {
                // An item must pass both the removed-by-user test and the itemIsDisplayable hook.
                if (!devotionItemWasRemovedByUser(item) && itemIsDisplayable(item))
                    items.add(item);
            }

            return items;
        }
    }

    public final List<DevotionItem> getAllDevotionItems()
    {
        synchronized (m_devotionItems)
        {
            final List<DevotionItem> items = Lists.newArrayListWithCapacity(m_devotionItems.size());

            for (final DevotionItem item : m_devotionItems)
            {
                // Unlike the displayable list, this keeps removed items; only the hook filters.
                if (itemIsDisplayable(item))
                    items.add(item);
            }

            return items;
        }
    }

    public final void removeDevotionItems(final List<DevotionItem> itemsToRemove, boolean isClearingAll)
    {
        // Items stay in the list, marked removed and stamped with the current time.
        // mergeDevotionItems then keeps this local copy over any incoming copy with an older time.
        for (final DevotionItem item : itemsToRemove)
        {
            item.setModified(new Date());
            item.setWasRemovedByUser(true);
        }
        // With isClearingAll, the items' preference entries are deleted. Otherwise each entry is
        // rewritten with the removed flag set. This runs on the caller's thread without the list
        // lock.
        saveDevotionItems(isClearingAll ? null : itemsToRemove, isClearingAll ? itemsToRemove : null);
    }

    public final void addDevotionItems(final List<DevotionItem> itemsToAdd, final boolean force)
    {
        m_backgroundHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Before preferences load, unforced adds wait in m_pendingAdditions, and
                // convertFromPlaceholders replays them later.
                if (!force && !m_preferencesAreAvailable)
                {
                    synchronized (m_pendingAdditions)
                    {
                        m_pendingAdditions.addAll(itemsToAdd);
                    }

                    return;
                }

                synchronized (m_devotionItems)
                {
                    List<DevotionItem> addedItems = Lists.newArrayListWithCapacity(itemsToAdd.size());
                    for (final DevotionItem item : itemsToAdd)
                    {
                        // With the default check, an add is cancelled when an equal item is
                        // tracked and not removed. A batch holding the same item twice adds the
                        // first copy and cancels the second, because the first is already tracked
                        // by then.
                        if (!shouldAddDevotionItem(item))
                        {
                            raiseAddCancelled(item.getItemId());
                            continue;
                        }

                        DevotionItem removedDuplicateItem = null;
                        boolean isDuplicateHandled = false;
                        boolean shouldAdd = true;

                        // A matching item the user removed hands its data to the new item and
                        // leaves the list. The new item takes its place.
                        for (final DevotionItem trackedItem : m_devotionItems)
                        {
                            if (trackedItem.equals(item))
                            {
                                if (trackedItem.wasRemovedByUser())
                                {
                                    removedDuplicateItem = trackedItem;
                                }
                                // With the default shouldAddDevotionItem, any equal tracked item
                                // that reaches this loop is one the user removed.
                                if (removedDuplicateItem != null)
                                {
                                    shouldAdd = true;
                                }
                                else
                                {
                                    shouldAdd = false;
                                }
                                isDuplicateHandled = true;
                                break;
                            }
                        }

                        // Example: the list holds A marked removed, and A2, equal to A, is added.
                        // A's data moves to A2, A leaves the list, and A2 is appended at the end
                        // rather than at A's old position.
                        if (removedDuplicateItem != null)
                        {
                            item.transferExistingDataFromRemovedItem(removedDuplicateItem);
                            m_devotionItems.remove(removedDuplicateItem);
                        }

                        if ((isDuplicateHandled && removedDuplicateItem == null) || !shouldAdd)
                            continue;

                        item.setDevotionItemCallbacks(m_devotionItemCallbacks);
                        // Stamping the current time makes this the latest version when
                        // mergeDevotionItems compares times.
                        item.setModified(new Date());
                        m_devotionItems.add(item);
                        addedItems.add(item);
                    }

                    // Saving and notifying wait for both flags, so items added before then exist
                    // only in memory. Nothing is raised when every item in the batch was cancelled
                    // or skipped.
                    if ((m_preferencesAreAvailable && m_sourceIsAvailable) && addedItems.size() != 0)
                    {
                        saveDevotionItems(addedItems, null);
                        raiseDevotionItemsChanged();
                    }
                }
            }
        });
    }

    protected boolean shouldAddDevotionItem(DevotionItem item)
    {
        // Matches through the item's equals, which for reading plans compares the plan id.
        int previousItemIndex = m_devotionItems.indexOf(item);
        if (previousItemIndex == -1)
            return true;

        return m_devotionItems.get(previousItemIndex).wasRemovedByUser();
    }

    protected boolean itemIsDisplayable(DevotionItem item)
    {
        return true;
    }

    protected final void saveDevotionItems(List<DevotionItem> insertedItems, List<DevotionItem> removedItems)
    {
        // Removals are applied before inserts, and a null list skips its step.
        if (removedItems != null)
        {
            List<String> removeKeys = Lists.newArrayListWithCapacity(removedItems.size());
            for (final DevotionItem item : removedItems)
                removeKeys.add(getPreferenceKey(item));

            m_preferencesManager.removePreferences(removeKeys);
        }
        if (insertedItems != null)
        {
            for (final DevotionItem item : insertedItems)
                m_preferencesManager.setPreference(getPreferenceKey(item), item.getDto());
        }
    }

    protected final void mergeDevotionItems(List<DevotionItem> newItems)
    {
        synchronized (m_devotionItems)
        {
            // The first pass drops tracked items whose id is missing from newItems. It matches by
            // getItemId, not by equals.
            List<DevotionItem> toRemove = Lists.newArrayListWithCapacity(newItems.size());
            for (final DevotionItem trackedItem : m_devotionItems)
            {
                boolean found = false;
                for (final DevotionItem newItem : newItems)
                {
                    if (newItem.getItemId().equals(trackedItem.getItemId()))
                    {
                        found = true;
                        break;
                    }
                }

                if (!found)
                    toRemove.add(trackedItem);
            }
            m_devotionItems.removeAll(toRemove);

            for (final DevotionItem newItem : newItems)
            {
                int previousItemIndex = m_devotionItems.indexOf(newItem);
                if (previousItemIndex != -1)
                {
                    final DevotionItem oldItem = m_devotionItems.get(previousItemIndex);

                    // Nulls sort first, so a missing modified time counts as older than any set
                    // time, and two missing times compare equal.
                    int comparison = ComparisonChain.start()
                        .compare(oldItem.getModified(), newItem.getModified(), Ordering.natural().nullsFirst())
                        .result();

                    // When the times are equal but the removed flag differs, the incoming item is
                    // restamped with the current time before the update, so the flag change
                    // carries a fresh time.
                    if (comparison == 0)
                    {
                        if (oldItem.wasRemovedByUser() != newItem.wasRemovedByUser())
                        {
                            newItem.setModified(new Date());
                        }
                    }
                    else if (comparison < 0)
                    {
                        // do nothing
                    }
                    else
                    {
                        // The local item is newer here. For example, a local time of t=5 against
                        // an incoming t=3 gives a positive result, and the incoming data is
                        // ignored. An incoming t=8 would instead update the local item.
                        continue;
                    }

                    oldItem.updateData(newItem);
                }
                else
                {
                    // New items with no match are appended at the end.
                    m_devotionItems.add(newItem);
                }
            }
        }
    }

    protected final void convertFromPlaceholders()
    {
        if (!m_preferencesAreAvailable || !m_sourceIsAvailable)
            return;

        synchronized (m_devotionItems)
        {
            // The subclass returns the items to drop and whether the list must be saved even when
            // nothing is dropped.
            Pair<List<DevotionItem>, Boolean> resultData = convertFromPlaceholdersCore();

            List<DevotionItem> removeList = resultData.first;
            boolean saveAfterReplace = resultData.second;

            synchronized (m_pendingAdditions)
            {
                List<DevotionItem> updatedAdditions = Lists.newArrayListWithCapacity(m_pendingAdditions.size());

                // Pending additions already present in the list are discarded, so they are not
                // replayed only to be cancelled.
                for (final DevotionItem item : m_pendingAdditions)
                {
                    for (final DevotionItem testItem : m_devotionItems)
                    {
                        if (item.equals(testItem))
                        {
                            updatedAdditions.add(item);
                            break;
                        }
                    }
                }

                m_pendingAdditions.removeAll(updatedAdditions);
            }

            if (removeList.size() != 0 || saveAfterReplace)
            {
                m_devotionItems.removeAll(removeList);

                // Saves every remaining tracked item, not only the changed ones, and deletes the
                // dropped items' keys.
                saveDevotionItems(m_devotionItems, removeList);
            }
        }

        m_devotionItemsAreAvailable = true;

        List<DevotionItem> pendingAdditions;
        synchronized (m_pendingAdditions)
        {
            // Copying and clearing under the lock means any add queued after this point starts a
            // fresh queue.
            pendingAdditions = Lists.newArrayList(m_pendingAdditions);

            m_pendingAdditions.clear();
        }
        // Preferences are now available, so the replay is not queued again. The replay raises the
        // change event itself, but only if it adds at least one item. With nothing pending, the
        // event is raised here instead, so the manager can count this source as loaded.
        if (pendingAdditions.size() != 0)
        {
            addDevotionItems(pendingAdditions, false);
        }
        else
        {
            raiseDevotionItemsChanged();
        }
    }

    protected final void raiseAddCancelled(String itemId)
    {
        // Skipped silently when no callback has been set.
        if (m_addCancelledCallback != null)
            m_addCancelledCallback.run(itemId);
    }

    protected final void raiseDevotionItemsChanged()
    {
        // Reports this source to the finished-loading callback, which the manager counts toward
        // its check that all sources are loaded.
        if (m_finishedLoadingDevotionItemsCallback != null)
            m_finishedLoadingDevotionItemsCallback.run(this);
    }

    public void setFinishedLoadingDevotionItemsCallback(RunnableOfT<DevotionItemSource> callback)
    {
        m_finishedLoadingDevotionItemsCallback = callback;
    }

    public void setAddCancelledCallback(RunnableOfT<String> callback)
    {
        m_addCancelledCallback = callback;
    }

}
