/*
 * Implements the client side of sync on top of a transactional database, mapping each sync step
 * onto abstract storage primitives that subclasses supply. Every step opens a connection scope,
 * does its writes inside a transaction scope, and calls commitTransaction as the last statement of
 * that block. A per-item state drives the cycle: modified items are gathered and marked
 * PendingSync, and the submit result is applied only to items still in that state. Incoming
 * permissions and items then create, update or delete rows. Optional hooks run outside the
 * transactions, and change reports are sent before and after the writes.
 */
package com.solvolio.sync.client.database;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.sync.SyncConflict;
import com.solvolio.sync.SyncConflictResolution;
import com.solvolio.sync.SyncError;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncMilestone;
import com.solvolio.sync.SyncMilestones;
import com.solvolio.sync.SyncPermission;
import com.solvolio.sync.SyncSubmitResult;
import com.solvolio.sync.SyncUtility;
import com.solvolio.sync.client.SyncClientItemState;
import com.solvolio.sync.client.SyncClientRepository;
import com.solvolio.sync.client.SyncClientSyncResult;
import com.solvolio.sync.client.SyncOptions;
import com.solvolio.sync.patch.PatchableSyncItem;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.IterableUtility;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 
 Adds support for repositories based on a database with explicit transactions.  The database store
 that contains both the sync items as well as our state must support transactions and queries.
 
 */
public abstract class DatabaseSyncClientRepository<TSyncItem extends SyncItem> extends SyncClientRepository<TSyncItem>
{
    /**
     * Tag passed to android.util.Log for every message written by this class.
     */
    private static final String TAG = "DatabaseSyncClientRepository";

    private static final boolean LOG_DEBUG = false;


    /**
     Sets the server ID, resetting the database if it differs from the stored one.
     
     @param serverId
     */
    @Override
    public final void setServerId(String serverId)
    {
        // Read our current ID.
        String oldServerId;
        // Set inside the read-only connection and used after it closes, so the reset runs in its
        // own connection and transaction.
        boolean isSameServerId;
        try (Scope connection = openConnection())
        {
            oldServerId = getServerIdCore();
            // serverId must not be null, because equals is called on it; a stored null ID never
            // matches and so always triggers a reset.
            isSameServerId = serverId.equals(oldServerId);
        }

        // If different, just clear the data.
        if (!isSameServerId)
        {
            try (Scope connection = openConnection())
            {
                try (Scope transaction = beginTransaction())
                {
                    android.util.Log.i(TAG, "Old server ID '" + oldServerId + "' doesn't match new server ID '" + serverId + "'; resetting the database.");
                    // The reset and the three writes after it share one transaction. Clearing both
                    // milestones makes getLastKnownMilestonesCore return a SyncMilestones with
                    // null fields for the new server.
                    resetAllItemsForNewServer();
                    setLastKnownPermissionMilestone(null);
                    setLastKnownItemMilestone(null);
                    setServerIdCore(serverId);

                    commitTransaction();
                }
            }
        }
    }


    /**
     * Every database operation in this class first opens this scope in a try-with-resources block,
     * and each call to beginTransaction is nested inside it.
     */
    protected abstract Scope openConnection();


    /**
     * Each caller here calls commitTransaction as the last statement inside this scope. An
     * exception or early return skips that call, leaving the work uncommitted when the scope
     * closes.
     */
    protected abstract Scope beginTransaction();


    protected abstract String getServerIdCore();

    protected abstract void setServerIdCore(String serverId);


    protected abstract void resetAllItemsForNewServer();


    /**
     * The pre and post hooks in this group run outside any connection or transaction opened by
     * this class, before and after the matching database work.
     */
    protected void preGatherModifiedItems(EnumSet<SyncOptions> options, WorkState workState) {}


    protected void postGatherModifiedItems(EnumSet<SyncOptions> options, Collection<TSyncItem> items, WorkState workState) {}


    protected void preIntegrateSubmitResult(SyncSubmitResult<TSyncItem> submitResult, WorkState workState) {}


    protected void postIntegrateSubmitResult(WorkState workState) {}


    protected void preIntegrateLatestItems(Collection<TSyncItem> syncItems, WorkState workState) {}


    protected void postIntegrateLatestItems(WorkState workState) {}


    /**
     * Called before the database work with the IDs about to change. The matching
     * reportChangedItems overloads run after the commit, through doReportChangedItems.
     */
    protected void reportChangingItems(Iterable<String> changingIds) {}


    protected void reportChangedItems(Iterable<SyncItemChange> changes) {}

    protected void reportChangedItems(Iterable<String> itemIds, String reason) {}


    protected abstract void commitTransaction();


    protected abstract String getDatabaseId();


    protected abstract SyncMilestone getLastKnownPermissionMilestone();


    protected abstract void setLastKnownPermissionMilestone(SyncMilestone milestone);


    protected abstract SyncMilestone getLastKnownItemMilestone();


    protected abstract void setLastKnownItemMilestone(SyncMilestone milestone);


    protected abstract String readServerRevision();


    protected abstract void writeServerRevision(String serverRevision);


    protected abstract TSyncItem readItem(String itemId);

    /**
     * Returning null here means no base item is ever found. Outgoing items are then sent whole,
     * and incoming patches fall back to marking the item NeedsDownload.
     */
    protected TSyncItem readItemToPatch(String itemId, Long patchedRevisionNumber)
    {
        return null;
    }

    protected abstract boolean isItemDeleted(String itemId);


    /**
     * Callers create rows with the states NeedsDownload, Modified or None, then set content and
     * revision through other calls if needed.
     */
    protected abstract void createItem(String itemId, SyncClientItemState state);


    /**
     * Updates an existing item; called when neither the stored nor the incoming item is deleted.
     * @param item
     * @param itemState
     * @return An implementation-specific value, reported as the hint of the resulting change
     */
    protected Object updateItemCreateHint(TSyncItem item, SyncClientItemState itemState)
    {
        // The default writes the item and returns no hint. An override that returns a hint must
        // still persist the item, because doUpdateItem calls only this method in that case.
        updateItem(item, itemState);
        return null;
    }


    protected abstract void updateItem(TSyncItem item, SyncClientItemState itemState);


    /**
     * Every patch branch below is guarded by supportsPatching(); with this default, items are sent
     * and stored whole.
     */
    @Override
    protected boolean supportsPatchingCore()
    {
        return false;
    }

    /**
     * Called when an item reaches Synced and is not deleted, with the item as stored then.
     * readItemToPatch is what later supplies base items for patches.
     */
    protected void updateItemToPatch(TSyncItem item)
    {
        // Not needed by default
    }


    protected abstract void setItemRevisionNumber(String itemId, Long revisionNumber);

    protected abstract Long getItemRevisionNumber(String itemId);


    protected abstract void deleteItem(String itemId);


    @Override
    protected void beginSyncCore() {}


    /**
     Returns the database ID, used as the client ID.
     
     @return The database ID.
     */
    @Override
    protected final String getClientIdCore()
    {
        // Reads the ID inside a connection scope without a transaction, since nothing is written.
        try (Scope connection = openConnection())
        {
            String clientId = getDatabaseId();
            android.util.Log.d(TAG, "Got database ID: " + clientId);
            return clientId;
        }
    }


    /**
     Collects the modified and pending-sync items (and, unless skipped, items with past submit errors) and marks them
     as pending sync.
     
     @param options
     @param workState
     @return
     */
    @Override
    protected final Collection<TSyncItem> gatherModifiedItemsCore(EnumSet<SyncOptions> options, WorkState workState)
    {
        // Runs before any connection is opened, so it sees the database as it is before items are
        // marked PendingSync.
        preGatherModifiedItems(options, workState);

        // Combine the modified and pending-sync items, plus items with past submit errors unless those are skipped.
        boolean includePastErrors = !options.contains(SyncOptions.SkipPastErrors);

        // Filled by the callback below. It is final so the anonymous class can add to it.
        final List<TSyncItem> items = Lists.newArrayList();
        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                // Modified items come first, then PendingSync ones left by an earlier gather whose
                // submit result never marked them. A new list is built only when a later group is
                // non-empty.
                Collection<String> itemIds = getItemIdsWithState(SyncClientItemState.Modified);
                Collection<String> pendingSyncIds = getItemIdsWithState(SyncClientItemState.PendingSync);
                if (pendingSyncIds.size() != 0)
                    itemIds = Lists.newArrayList(Iterables.concat(itemIds, pendingSyncIds));

                // Holds the IDs that failed to submit last time, or null when there are none or
                // past errors are skipped. The callback uses it to send those items whole.
                final Set<String> submitErrorItemIds;
                if (includePastErrors)
                {
                    Collection<String> submitErrorIds = getItemIdsWithState(SyncClientItemState.SubmitError);
                    if (submitErrorIds.size() != 0)
                    {
                        itemIds = Lists.newArrayList(Iterables.concat(itemIds, submitErrorIds));
                        submitErrorItemIds = new HashSet<String>(submitErrorIds);
                    }
                    else
                    {
                        submitErrorItemIds = null;
                    }
                }
                else
                {
                    submitErrorItemIds = null;
                }

                // Read once, before the loop, so every item in this gather follows the same
                // patching rule.
                final boolean canPatch = supportsPatching();

                // Visits the IDs through IterableUtility.untilCancelled with workState;
                // cancellation is checked again after the loop.
                IterableUtility.untilCancelled(itemIds, workState, new RunnableOfT<String>()
                {
                    @Override
                    public void run(String itemId)
                    {
                        // An ID whose item can no longer be read is skipped and keeps its state.
                        TSyncItem item = readItem(itemId);
                        if (item == null)
                            return;

                        // If this item was deleted before we ever submitted it for the first time, we silently delete it.
                        if (item.isDeleted() && item.getRevisionNumber() == null)
                        {
                            android.util.Log.d(TAG, "Deleted item never submitted; deleting item from repository: " + itemId);
                            deleteItem(itemId);
                            return;
                        }

                        if (canPatch)
                        {
                            // Items that failed to submit last time are sent whole rather than as patches.
                            if (submitErrorItemIds == null || !submitErrorItemIds.contains(itemId))
                            {
                                // A patch is built only when the item asks for one and a stored
                                // base exists. If createPatchFrom returns null, the whole item is
                                // sent instead.
                                PatchableSyncItem patchableItem = item instanceof PatchableSyncItem ? (PatchableSyncItem)item : null;
                                if (patchableItem != null && patchableItem.shouldCreatePatch())
                                {
                                    // The null revision number asks for the current base, not one
                                    // at a given revision.
                                    TSyncItem baseItem = readItemToPatch(itemId, null);
                                    if (baseItem != null)
                                    {
                                        SyncItem patchItem = patchableItem.createPatchFrom(baseItem);
                                        if (patchItem != null)
                                            item = (TSyncItem)patchItem;
                                    }
                                }
                            }
                        }

                        items.add(item);

                        // Marking PendingSync lets integrateSubmitResultCore tell whether the item
                        // changed after it was gathered. Any other state then means a newer local
                        // edit.
                        setItemState(itemId, SyncClientItemState.PendingSync);
                    }
                });

                // Returns before commitTransaction. The PendingSync marks and local deletions made
                // in this transaction are then left uncommitted.
                if (workState.isCancelled())
                    return Collections.emptyList();

                commitTransaction();
            }
        }

        // The post hook and the caller get a read-only view of the list.
        Collection<TSyncItem> immutableItems = Collections.unmodifiableCollection(items);
        postGatherModifiedItems(options, immutableItems, workState);

        // A cancellation seen in the post hook also yields an empty result, although the
        // transaction was already committed.
        if (workState.isCancelled())
            return ImmutableList.of();
        else
            return immutableItems;
    }


    /**
     Integrates the submit result into the database and fills the given result with upload counts.
     
     @param submitResult
     @param result
     */
    @Override
    protected final void integrateSubmitResultCore(SyncSubmitResult<TSyncItem> submitResult, SyncClientSyncResult result, WorkState workState)
    {
        // Collects conflicts whose recommendation replaces the local content: MergeItems or
        // OverwriteClientItem. Their items may arrive as patches that need the stored base.
        List<SyncConflict<TSyncItem>> conflictingMergedItems = Lists.newArrayList();
        List<String> changingItemIds = Lists.newArrayList();
        // Read through the conflicts field here and through getSyncConflicts() in the main loop
        // below.
        List<SyncConflict<TSyncItem>> conflicts = submitResult.conflicts;
        if (conflicts != null)
        {
            for (SyncConflict<TSyncItem> conflict : conflicts)
            {
                SyncConflictResolution resolution = conflict.getRecommendation();
                if (resolution == SyncConflictResolution.MergeItems || resolution == SyncConflictResolution.OverwriteClientItem)
                {
                    conflictingMergedItems.add(conflict);
                    changingItemIds.add(conflict.getSubmittedItemId());
                }
            }
        }

        // Change reporting before and after the writes happens only when at least one conflict
        // will replace local content.
        boolean canReportChanges = changingItemIds.size() != 0;
        if (canReportChanges)
            reportChangingItems(changingItemIds);

        final List<SyncItemChange> changes = Lists.newArrayList();

        // Patches are applied in their own transaction, before preIntegrateSubmitResult. The hook
        // and the main loop then see whole items, or null where a patch could not be applied.
        if (conflictingMergedItems.size() != 0)
        {
            // Apply any patches to the merged items.
            try (Scope connection = openConnection())
            {
                try (Scope transaction = beginTransaction())
                {
                    for (SyncConflict<TSyncItem> conflict : conflictingMergedItems)
                    {
                        // Only items still pending sync are patched.
                        String itemId = conflict.getSubmittedItemId();
                        // An item that is no longer PendingSync keeps its patched recommendation
                        // untouched. The main loop then only counts it as a conflict.
                        if (getItemState(itemId) == SyncClientItemState.PendingSync)
                        {
                            TSyncItem recommendedItem = conflict.getRecommendedItem();
                            TSyncItem updatedItem = applyAnyConflictItemPatch(recommendedItem);
                            conflict.setRecommendedItem(updatedItem);

                            TSyncItem conflictingItem = conflict.getConflictingItem();
                            updatedItem = applyAnyConflictItemPatch(conflictingItem);
                            conflict.setConflictingItem(updatedItem);
                        }
                    }

                    commitTransaction();
                }
            }
        }

        // Runs between the patch transaction and the main one, outside any transaction.
        preIntegrateSubmitResult(submitResult, workState);

        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                // Each successful ID is counted as one upload success, whichever of the three
                // branches below runs.
                for (String itemId : submitResult.getSuccessfulItemIds())
                {
                    SyncClientItemState itemState = getItemState(itemId);

                    // Still PendingSync means there was no local edit since gathering. The row
                    // becomes Synced, and a submitted deletion is now removed for good.
                    if (itemState == SyncClientItemState.PendingSync)
                    {
                        android.util.Log.d(TAG, "Item successfully submitted and marked as synced: " + itemId);
                        setItemState(itemId, SyncClientItemState.Synced);

                        if (isItemDeleted(itemId))
                        {
                            android.util.Log.d(TAG, "Deleted item successfully submitted; deleting item from repository: " + itemId);
                            deleteItem(itemId);
                        }
                        else
                        {
                            // Records the revision the server assigned, and refreshes the patch
                            // base when patching is supported.
                            setItemRevisionNumber(itemId, submitResult.getNewRevisionNumber());

                            if (supportsPatching())
                                updateItemToPatch(readItem(itemId));
                        }
                    }
                    else if (itemState != null)
                    {
                        android.util.Log.d(TAG, "Item successfully submitted but modified in the meantime: " + itemId);
                        setItemRevisionNumber(itemId, submitResult.getNewRevisionNumber());
                    }
                    else
                    {
                        // The row vanished after gathering. A Modified row is recreated with the
                        // new revision, so the item is gathered on the next sync.
                        android.util.Log.w(TAG, "Item successfully submitted but deleted in the meantime: " + itemId);
                        createItem(itemId, SyncClientItemState.Modified);
                        setItemRevisionNumber(itemId, submitResult.getNewRevisionNumber());
                    }

                    result.setUploadSuccessCount(result.getUploadSuccessCount() + 1);
                }

                // Errors are handled in the same transaction. A noPermission code wins over the
                // item's state.
                for (SyncError error : submitResult.getSyncErrors())
                {
                    android.util.Log.e(TAG, "Processing Sync Error " + error);
                    String itemId = error.getSubmittedItemId();
                    SyncClientItemState itemState = getItemState(itemId);

                    // If we've lost permission, just delete the item now.
                    if ("noPermission".equals(error.getErrorCode()))
                    {
                        // Deletes the row if one exists and adds to the lost-permission count
                        // instead of the upload error count.
                        doLosePermission(itemId, itemState, changes, result);
                        // Counted as a lost permission, not as an upload error.
                    }
                    else if (itemState == SyncClientItemState.PendingSync)
                    {
                        // SubmitError items are gathered again on the next sync unless
                        // SkipPastErrors is set, and they are then sent whole.
                        android.util.Log.e(TAG, "Failed to submit item; marked as error: " + itemId);
                        setItemState(itemId, SyncClientItemState.SubmitError);
                        result.setUploadErrorCount(result.getUploadErrorCount() + 1);
                    }
                    else
                    {
                        // Also reached when the item has no row. The state is left as is, but the
                        // failure is still counted.
                        android.util.Log.e(TAG, "Item failed to submit but modified in the meantime: " + itemId);
                        result.setUploadErrorCount(result.getUploadErrorCount() + 1);
                    }
                }

                for (SyncConflict<TSyncItem> conflict : submitResult.getSyncConflicts())
                {
                    String itemId = conflict.getSubmittedItemId();
                    SyncClientItemState itemState = getItemState(itemId);

                    // Only items still PendingSync are resolved. Any other state keeps the newer
                    // local edit and only counts a conflict.
                    if (itemState == SyncClientItemState.PendingSync)
                    {
                        switch (conflict.getRecommendation())
                        {
                            case MergeItems:
                                android.util.Log.d(TAG, "Sync conflict; using recommended item: " + itemId);

                                // The recommended item may be null if integration of patches fail.
                                if (conflict.getRecommendedItem() != null)
                                {
                                    // Mark the merged item as modified now.
                                    conflict.getRecommendedItem().setModifiedDate(DateUtility.toIso8601(new Date(), false));

                                    // If the server's new revision equals the merged item's
                                    // revision, the merge is already on the server and the row
                                    // becomes Synced. With 12 and 12 it is Synced; with 12 and 11
                                    // it becomes Modified and is submitted again.
                                    boolean matchingRevisionNumbers = Objects.equal(submitResult.getNewRevisionNumber(), conflict.getRecommendedItem().getRevisionNumber());
                                    doUpdateItem(conflict.getRecommendedItem(), matchingRevisionNumbers ? SyncClientItemState.Synced : SyncClientItemState.Modified, changes);
                                    result.setUploadConflictCount(result.getUploadConflictCount() + 1);
                                }
                                else
                                {
                                    android.util.Log.e(TAG, "Failed to patch recommended item.");
                                    // A null recommendation is left after a failed patch in the
                                    // transaction above. The item is marked SubmitError, so it is
                                    // sent whole next time.
                                    setItemState(itemId, SyncClientItemState.SubmitError);
                                    result.setUploadErrorCount(result.getUploadErrorCount() + 1);
                                }
                                break;
                            case OverwriteServerItem:
                                android.util.Log.d(TAG, "Sync conflict; overwriting server item by setting revision number: " + itemId);
                                // Keeps the local content but marks it Modified and takes the
                                // server item's revision. With a server revision of 9, the next
                                // submit goes out based on revision 9 and replaces it.
                                setItemState(itemId, SyncClientItemState.Modified);

                                // The conflicting item may be null.
                                setItemRevisionNumber(itemId, conflict.getConflictingItem() != null ? conflict.getConflictingItem().getRevisionNumber() : null);

                                result.setUploadConflictCount(result.getUploadConflictCount() + 1);
                                break;
                            case OverwriteClientItem:
                                android.util.Log.d(TAG, "Sync conflict; overwriting client item with conflicting item: " + itemId);

                                // The conflicting item may be null if integration of patches fail.
                                if (conflict.getConflictingItem() != null)
                                {
                                    // Storing the server's item as Synced counts as an upload
                                    // success, not a conflict.
                                    doUpdateItem(conflict.getConflictingItem(), SyncClientItemState.Synced, changes);
                                    result.setUploadSuccessCount(result.getUploadSuccessCount() + 1);
                                }
                                else
                                {
                                    android.util.Log.e(TAG, "Failed to patch conflicting item.");
                                    setItemState(itemId, SyncClientItemState.SubmitError);
                                    result.setUploadErrorCount(result.getUploadErrorCount() + 1);
                                }
                                break;
                            default:
                                // The throw happens inside the transaction, so commitTransaction
                                // is skipped for everything in this loop and the ones before it.
                                throw new UnsupportedOperationException("Sync conflict resolution type " + conflict.getRecommendation() + " is not " + "supported.");
                        }
                    }
                    else
                    {
                        android.util.Log.d(TAG, "Sync conflict but modified in the meantime: " + itemId);
                        // The local edit made after gathering is kept. The conflict is only
                        // counted.
                        result.setUploadConflictCount(result.getUploadConflictCount() + 1);
                    }
                }

                commitTransaction();
            }
        }

        // Runs after the commit, outside any transaction, and before change reporting.
        postIntegrateSubmitResult(workState);

        if (canReportChanges)
            doReportChangedItems(changes);
    }


    @Override
    protected final SyncMilestones getLastKnownMilestonesCore()
    {
        // Reads both milestones in one connection without a transaction, since nothing is written.
        try (Scope connection = openConnection())
        {
            SyncMilestones milestones = new SyncMilestones();
            milestones.setPermissionMilestone(getLastKnownPermissionMilestone());
            milestones.setItemMilestone(getLastKnownItemMilestone());
            return milestones;
        }
    }


    /**
     Integrates a list of permissions.  For each granted permission we create a stub item needing download unless we
     already have the item.  For each revoked permission we delete the item.
     @param syncPermissions list of permissions
     @param upToMilestone Optional milestone; stored as the last known permission milestone when not null.
     @param result used for counting permission results.
     */
    @Override
    protected final void integrateLatestPermissionsCore(Iterable<SyncPermission> syncPermissions,
                                                        /*@Optional*/ SyncMilestone upToMilestone,
                                                        SyncClientSyncResult result, WorkState workState)
    {
        boolean canReportChanges;
        // A lazy view: syncPermissions filtered by SyncPermission.hasPermissionFilter(false) and
        // mapped to IDs. It is traversed again by each use, so syncPermissions must be iterable
        // more than once.
        final Iterable<String> changingIds = Iterables.transform(
                Iterables.filter(syncPermissions, SyncPermission.hasPermissionFilter(false)),
                SyncPermission.toIdTransform());

        canReportChanges = Iterables.size(changingIds) != 0;
        if (canReportChanges)
            reportChangingItems(changingIds);

        final List<SyncItemChange> changes = Lists.newArrayList();

        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                // Grants and revocations are applied in the permissions' order within one
                // transaction.
                for (SyncPermission permission : syncPermissions)
                {
                    String itemId = permission.id;
                    SyncClientItemState itemState = getItemState(itemId);

                    if (permission.getHasAccess())
                    {
                        // An item we already hold is left with its state and content. Only the
                        // count changes.
                        if (itemState != null)
                        {
                            android.util.Log.d(TAG, "Gained permission to item we already have:" + itemId);
                        }
                        else
                        {
                            android.util.Log.i(TAG, "Gained permission to item; creating stub: " + itemId);

                            // The stub has no content yet. Its NeedsDownload state makes
                            // getItemsNeedingDownloadCore return its ID.
                            createItem(itemId, SyncClientItemState.NeedsDownload);
                        }

                        // Counted for every granted permission, whether or not a stub was created.
                        result.setGainedPermissionCount(result.getGainedPermissionCount() + 1);
                    }
                    else
                    {
                        doLosePermission(itemId, itemState, changes, result);
                    }
                }

                // Saved in the same transaction as the permission changes, so the milestone never
                // moves ahead of them. A null milestone leaves the stored one as it was.
                if (upToMilestone != null)
                    setLastKnownPermissionMilestone(upToMilestone);

                commitTransaction();
            }
        }

        if (canReportChanges)
            doReportChangedItems(changes);
    }


    /// <copydoc>
    /// We are careful not to lose problem states as we download and include statistics for reporting.
    /// </copydoc>
    @SuppressWarnings ("unchecked")
    @Override
    protected final void integrateLatestItemsCore(Iterable<? extends SyncItem> syncItems,
                                                  /*@Optional*/ SyncMilestone upToMilestone,
                                                  SyncClientSyncResult result, WorkState workState)
    {
        // A lazy view over syncItems, which is iterated again by Iterables.size and by the first
        // loop, so it must be re-iterable.
        final Iterable<String> changingIds = Iterables.transform(syncItems, SyncUtility.transformItemToId());
        boolean canReportChanges = !Iterables.isEmpty(changingIds);
        if (canReportChanges)
            reportChangingItems(changingIds);

        // Will hold the whole items to store: incoming whole items, plus patches applied to local
        // bases. Items that fail are left out.
        List<SyncItem> patchedItems = new ArrayList<SyncItem>(Iterables.size(syncItems));
        boolean isPatchable = supportsPatching();

        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                for (SyncItem syncItem : syncItems)
                {
                    String itemId = syncItem.getId();

                    try
                    {
                        SyncItem patchedItem = null;
                        PatchableSyncItem patchableSyncItem = (syncItem instanceof PatchableSyncItem ? (PatchableSyncItem)syncItem : null);
                        // Patches are resolved in a first transaction so preIntegrateLatestItems
                        // can see whole items before anything is stored.
                        if (isPatchable && patchableSyncItem != null && patchableSyncItem.isPatch())
                        {
                            Long patchedRevisionNumber = patchableSyncItem.getPatchedRevisionNumber();
                            // The base must be the local copy at the revision the patch was made
                            // against. A patch without that revision number finds no base.
                            TSyncItem baseItem = patchedRevisionNumber != null ? readItemToPatch(itemId, patchedRevisionNumber) : null;
                            if (baseItem != null)
                            {
                                patchedItem = patchableSyncItem.applyPatchTo(baseItem);
                            }

                            if (patchedItem != null)
                            {
                                patchedItems.add(patchedItem);
                            }
                            else
                            {
                                // A patch that cannot be applied is not stored. The item is queued
                                // for a full download instead.
                                android.util.Log.w(TAG, "Could not process patch for existing item: " + itemId);

                                // If we've failed to patch the existing item locally, fix that by marking the item as needing download now.
                                if (getItemState(itemId) != null)
                                {
                                    setItemState(itemId, SyncClientItemState.NeedsDownload);
                                }
                                else
                                {
                                    createItem(itemId, SyncClientItemState.NeedsDownload);
                                }

                                result.setDownloadNeededCount(result.getDownloadNeededCount() + 1);
                            }
                        }
                        else
                        {
                            // Whole items, and all items when patching is unsupported, pass
                            // through unchanged.
                            patchedItems.add(syncItem);
                        }
                    }
                    catch (ClassCastException error)
                    {
                        // Any ClassCastException raised while examining or patching this item
                        // marks it DownloadError and counts it. The loop then goes on in the same
                        // transaction.
                        android.util.Log.e(TAG, "Unsupported item: " + itemId);
                        setItemState(itemId, SyncClientItemState.DownloadError);
                        result.setDownloadErrorCount(result.getDownloadErrorCount() + 1);
                    }
                }

                commitTransaction();
            }
        }

        // The unchecked cast hands the hook a read-only list typed as TSyncItem. The second loop
        // then casts each item the same way.
        preIntegrateLatestItems(Collections.unmodifiableList((List<TSyncItem>)(List<?>)patchedItems), workState);

        // From here on, only whole items are integrated; failed patches were handled above.
        syncItems = patchedItems;

        final List<SyncItemChange> changes = Lists.newArrayList();

        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                // Stores the whole items in a second transaction, after the pre hook.
                for (SyncItem item : syncItems)
                {
                    String itemId = item.getId();

                    SyncClientItemState itemState = getItemState(itemId);
                    Long revisionNumber = getItemRevisionNumber(itemId);
                    if (itemState != null)
                    {
                        // Only rows without pending local edits may be overwritten by the server's
                        // copy.
                        if (itemState == SyncClientItemState.Synced || itemState == SyncClientItemState.DownloadError ||
                            itemState == SyncClientItemState.NeedsDownload)
                        {
                            // The incoming revision must be present and not older than the stored
                            // one. Stored 5 with incoming 7 or 5 updates the row; incoming 4 or
                            // none marks DownloadError; no stored revision accepts any non-null
                            // revision.
                            if (item.getRevisionNumber() != null && (revisionNumber == null || item.getRevisionNumber() >= revisionNumber))
                            {
                                doUpdateItem((TSyncItem)item, SyncClientItemState.Synced, changes);
                                result.setDownloadSuccessCount(result.getDownloadSuccessCount() + 1);
                            }
                            else
                            {
                                android.util.Log.e(TAG, "Download error for existing item: " + itemId);
                                setItemState(itemId, SyncClientItemState.DownloadError);
                                result.setDownloadErrorCount(result.getDownloadErrorCount() + 1);
                            }
                        }
                        else
                        {
                            // Rows with local edits, such as Modified or PendingSync, are left
                            // untouched so those edits survive. The item still counts as
                            // downloaded.
                            result.setDownloadSuccessCount(result.getDownloadSuccessCount() + 1);
                        }
                    }
                    else
                    {
                        if (!item.isDeleted())
                        {
                            // A new row is created with state None, and doUpdateItem then stores
                            // the content and marks it Synced.
                            createItem(itemId, SyncClientItemState.None);
                            doUpdateItem((TSyncItem)item, SyncClientItemState.Synced, changes);
                            result.setDownloadSuccessCount(result.getDownloadSuccessCount() + 1);
                        }
                        else
                        {
                            // Nothing is stored for a deletion of an item we never had, but it
                            // still counts as a success.
                            android.util.Log.d(TAG, "Deleted item isn't in our database, so we do nothing: " + itemId);
                            result.setDownloadSuccessCount(result.getDownloadSuccessCount() + 1);
                        }
                    }
                }

                // Saved in the same transaction as the items, so the milestone only moves forward
                // together with them.
                if (upToMilestone != null)
                    setLastKnownItemMilestone(upToMilestone);

                commitTransaction();
            }
        }

        postIntegrateLatestItems(workState);

        if (canReportChanges)
            doReportChangedItems(changes);
    }


    /**
     Reads a list of items that need to be downloaded again.
     
     @return A list of items that need to be downloaded again.
     */
    @Override
    protected final Collection<String> getItemsNeedingDownloadCore(EnumSet<SyncOptions> options)
    {
        // Read-only, so no transaction is begun.
        boolean includePastErrors = !options.contains(SyncOptions.SkipPastErrors);
        try (Scope connection = openConnection())
        {
            // Copied into a new list because error IDs may be appended to it.
            Collection<String> itemIds = Lists.newArrayList(getItemIdsWithState(SyncClientItemState.NeedsDownload));

            // Include items with past download errors unless those are skipped.
            if (includePastErrors)
            {
                // DownloadError items are retried along with NeedsDownload ones unless
                // SkipPastErrors is set.
                Collection<String> errorIds = getItemIdsWithState(SyncClientItemState.DownloadError);
                if (errorIds.size() != 0)
                    itemIds.addAll(errorIds);
            }

            return itemIds;
        }
    }


    /**
     Deletes the items from the given list that need downloading and are marked as deleted.
     
     @param itemIds The item IDs to check.
     */
    @Override
    protected final void deleteItemsNeedingDownloadCore(Iterable<String> itemIds)
    {
        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                for (String itemId : itemIds)
                {
                    SyncClientItemState itemState = getItemState(itemId);
                    // Only rows still awaiting download are considered. Any other state is left
                    // alone even if its ID is passed in.
                    if (itemState == SyncClientItemState.NeedsDownload || itemState == SyncClientItemState.DownloadError)
                    {
                        // The row is removed only if it is also marked deleted; otherwise it is
                        // kept and an error is logged.
                        if (isItemDeleted(itemId))
                        {
                            android.util.Log.w(TAG, String.format("Deleting item needing download: %s", itemId));
                            deleteItem(itemId);
                        }
                        else
                            android.util.Log.e(TAG, String.format("Not deleting item marked needing download because it is not marked as " + "deleted: %s", itemId));
                    }
                }

                commitTransaction();
            }
        }
    }


    /**
     * The read runs inside a connection but with no transaction.
     */
    @Override
    protected Collection<String> getSyncedItemIdsCore()
    {
        try (Scope connection = openConnection())
        {
            return getItemIdsWithState(SyncClientItemState.Synced);
        }
    }


    @Override
    protected TSyncItem getSyncItemCore(String itemId)
    {
        // Returns whatever readItem yields, null included.
        try (Scope connection = openConnection())
        {
            return readItem(itemId);
        }
    }


    @Override
    protected void repairSyncItemCore(String itemId)
    {
        // Mark the item as modified if we have it, or if we don't, create a new item in the database
        // as needing download.
        try (Scope connection = openConnection())
        {
            try (Scope transaction = beginTransaction())
            {
                // An existing row becomes Modified so it is submitted again. A missing one becomes
                // a NeedsDownload stub so it is fetched again.
                SyncClientItemState itemState = getItemState(itemId);
                if (itemState != null)
                {
                    android.util.Log.e(TAG, "Repair item: " + itemId);
                    setItemState(itemId, SyncClientItemState.Modified);
                }
                else
                {
                    android.util.Log.e(TAG, "Repair missing item: " + itemId);
                    createItem(itemId, SyncClientItemState.NeedsDownload);
                }
                commitTransaction();
            }
        }
    }


    @Override
    protected void endSyncCore()
    {
        // Not needed
    }


    @Override
    protected String getServerRevisionCore()
    {
        // Read inside a connection only.
        try (Scope connection = openConnection())
        {
            return readServerRevision();
        }
    }


    @Override
    protected void setServerRevisionCore(String value)
    {
        // Written inside a connection with no transaction and no commitTransaction call.
        try (Scope connection = openConnection())
        {
            writeServerRevision(value);
        }
    }


    @Override
    protected void countErrorsCore(SyncClientSyncResult result)
    {
        // Update some statistics for reporting to the sync user.
        try (Scope connection = openConnection())
        {
            // Adds the number of rows now in each error state to the counts already in result, so
            // errors from earlier syncs are included too.
            result.setUploadErrorCount(result.getUploadErrorCount() + getItemIdsWithState(SyncClientItemState.SubmitError).size());
            result.setDownloadErrorCount(result.getDownloadErrorCount() + getItemIdsWithState(SyncClientItemState.DownloadError).size());
        }
    }


    @Override
    protected int countSyncItemStateCore(SyncClientItemState state)
    {
        try (Scope connection = openConnection())
        {
            // Counts by fetching the ID collection for the state and taking its size.
            return getItemIdsWithState(state).size();
        }
    }


    /**
     * Stores an item that came from the server or a conflict resolution, and records at most one
     * change for it.
     */
    private void doUpdateItem(TSyncItem item, SyncClientItemState itemState, Collection<SyncItemChange> changes)
    {
        String itemId = item.getId();

        // Compares the stored deletion flag with the incoming one to decide between a plain
        // update, a physical delete, and an Add or Delete change.
        boolean originalIsDeleted = isItemDeleted(itemId);
        boolean updatedIsDeleted = item.isDeleted();
        // Only the Synced state allows a deleted item to be removed at once. A deletion stored as
        // Modified is kept so it can still be submitted.
        boolean mustDeleteOrUpdateImmediately = itemState == SyncClientItemState.Synced;

        if (!updatedIsDeleted && !originalIsDeleted)
        {
            // Neither copy is deleted, so this is a plain update. The subclass hint is attached to
            // the Update change.
            Object hint = updateItemCreateHint(item, itemState);
            changes.add(new SyncItemChange(itemId, SyncItemChangeKind.Update, hint));
        }
        else
        {
            // A deletion stored as Synced removes the row. Any other mix is written as is: for
            // example, a stored deletion replaced by a live item is updated and reported as Add.
            if (updatedIsDeleted && mustDeleteOrUpdateImmediately)
                deleteItem(itemId);
            else
                updateItem(item, itemState);

            // A change is recorded only when the deleted flag flips. Live to deleted gives Delete
            // and deleted to live gives Add; deleted to deleted gives none.
            if (originalIsDeleted != updatedIsDeleted)
                changes.add(new SyncItemChange(itemId, originalIsDeleted ? SyncItemChangeKind.Add : SyncItemChangeKind.Delete));
        }

        // The patch base is refreshed only for items that end up Synced and still exist.
        if (mustDeleteOrUpdateImmediately && !updatedIsDeleted && supportsPatching())
        {
            updateItemToPatch(item);
        }
    }


    /// <summary>
    /// Deletes the local item after losing permission to it and counts the lost permission.
    /// </summary>
    private void doLosePermission(String itemId, SyncClientItemState itemState, Collection<SyncItemChange> changes,
                                  SyncClientSyncResult result)
    {
        // Deletes the row and adds to the lost-permission count. Counting happens even when the
        // item was never stored here.
        if (itemState != null)
        {
            // We have lost permission to the item. Delete it.
            android.util.Log.i(TAG, "Lost permission to item; deleting from database: " + itemId);
            // Read before deleting, so a Delete change is reported only when the item was visible,
            // not when it was already marked deleted.
            boolean originalIsDeleted = isItemDeleted(itemId);
            deleteItem(itemId);
            if (!originalIsDeleted)
            {
                changes.add(new SyncItemChange(itemId, SyncItemChangeKind.Delete));
            }
        }
        else
            android.util.Log.i(TAG, "Lost permission to item we don't have: " + itemId);

        result.setLostPermissionCount(result.getLostPermissionCount() + 1);
    }


    private void doReportChangedItems(Iterable<SyncItemChange> changes)
    {
        // Reports the full change objects first, then only their IDs with no reason.
        reportChangedItems(changes);

        // A lazy view over changes, so the IDs reflect the list as it is when the callee iterates
        // it.
        Iterable<String> changedItemIds = Iterables.transform(changes, SyncUtility.transformItemChangedToId());
        reportChangedItems(changedItemIds, null);
    }


    private TSyncItem applyAnyConflictItemPatch(TSyncItem item)
    {
        // Only items flagged as patches are changed; whole items, and null, are returned as given.
        PatchableSyncItem patchableItem = item instanceof PatchableSyncItem ? (PatchableSyncItem)item : null;
        if (patchableItem != null && patchableItem.isPatch())
        {
            // Uses the current stored item as the base, not readItemToPatch.
            TSyncItem baseItem = readItem(item.getId());

            // Whatever applyPatchTo returns is used, null included. The conflict loop treats a
            // null item as a failed patch.
            SyncItem patchItem = patchableItem.applyPatchTo(baseItem);

            item = (TSyncItem)patchItem;
        }

        return item;
    }
}
