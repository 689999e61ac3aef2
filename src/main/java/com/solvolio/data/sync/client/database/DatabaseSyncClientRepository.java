package com.solvolio.data.sync.client.database;

import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.core.utility.collections.IterableUtility;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.sync.SyncConflict;
import com.solvolio.data.sync.SyncConflictResolution;
import com.solvolio.data.sync.SyncError;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncMilestone;
import com.solvolio.data.sync.SyncMilestones;
import com.solvolio.data.sync.SyncPermission;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.SyncUtility;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.SyncClientRepository;
import com.solvolio.data.sync.client.SyncClientSyncResult;
import com.solvolio.data.sync.client.SyncOptions;
import com.solvolio.data.sync.client.patch.PatchableSyncItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base implementation of a {@link SyncClientRepository} that uses a database for persistence.
 */
public abstract class DatabaseSyncClientRepository<TSyncItem extends SyncItem>
        extends SyncClientRepository<TSyncItem> {
    private static final String TAG = "DatabaseSyncClientRepository";
    private static final boolean LOG_DEBUG = false;

    /**
     * Open a connection for reading or writing to the database and return a {@link Scope} for
     * managing the connection's lifetime. The connection should not be in an active transaction by
     * default.
     */
    protected abstract Scope openConnection();

    /**
     * The old ID is read on its own connection, and a write connection is opened only when the IDs
     * differ. A null stored ID differs from any new ID, so a first call also resets the database.
     */
    @Override
    public final void setServerId(String serverId) {
        String oldServerId;
        try (Scope x = openConnection()) {
            oldServerId = getServerIdCore();
        }
        if (!serverId.equals(oldServerId)) {
            try (Scope x = openConnection()) {
                try (Scope y = beginTransaction()) {
                    Log.i(TAG, "Old server ID '" + oldServerId + "' doesn't match new server ID '" +
                            serverId + "'; resetting the database.");
                    // Items, both milestones and the server ID are changed in one transaction.
                    // commitTransaction is reached only if every step before it returns normally,
                    // and clearing the milestones keeps any from the old server from being reused.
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
     * Reset all the items in the database (delete all data).
     * Expected to be called from within a transaction.
     */
    protected abstract void resetAllItemsForNewServer();

    /**
     * Open a transaction.
     * <p>
     * Expected to be called with an open connection.
     */
    protected abstract Scope beginTransaction();

    /**
     * Close the current transaction, committing its changes.
     * Expected to be called from within a transaction.
     */
    protected abstract void commitTransaction();

    /**
     * Read the specified item from the database.
     * Expected to be called with an open connection.
     */
    protected abstract TSyncItem readItem(String id);

    /**
     * The default has no patch base, so callers always fall back to full items or a full download.
     * A null revisionNumber means no specific revision.
     */
    protected TSyncItem readItemToPatch(String id, Long revisionNumber) {
        // By default, no item is available to patch against.
        return null;
    }

    /**
     * Update the item in the database and change its state to the specified value.
     * @param newItem The new item to store in the database.
     * @param newState The new state to set on the item in the database.
     * @implNote A derived class may override {@link #updateItemCreateHint} rather than
     * this method if it wants to return a hint to be passed along with the reported change.
     * Expected to be called from within a transaction.
     */
    protected abstract void updateItem(TSyncItem newItem, SyncClientItemState newState);

    /**
     * Update the item in the database and change its state to the specified value,
     * and return an optional hint to be passed along with the reported change.
     * @implSpec The default implementation calls {@link #updateItem(SyncItem, SyncClientItemState)}
     * with the given arguments and returns {@code null}.
     * @param newItem The new item to store in the database.
     * @param newState The new state to set on the item in the database.
     * @return An optional hint to be passed along with the reported change.
     */
    protected Object updateItemCreateHint(TSyncItem newItem, SyncClientItemState newState) {
        // The default hint is null, so Update changes carry no hint unless a subclass overrides
        // this.
        updateItem(newItem, newState);
        return null;
    }

    /**
     * This is called only when supportsPatching() is true, after a successful submit or a synced
     * download.
     */
    protected void updateItemToPatch(TSyncItem item) {
        // If the implementation does not override, do nothing to the item to patch.
    }

    /**
     * Create a new item in the database with the specified item ID and state.
     * Expected to be called from within a transaction.
     */
    protected abstract void createItem(String itemId, SyncClientItemState state);

    /**
     * Delete the item with the specified ID from the database.
     * Expected to be called from within a transaction.
     */
    protected abstract void deleteItem(String itemId);

    /**
     * Get whether the item with the specified ID has been marked as deleted.
     * This may require reading data beyond the values stored in {@link #readItem(String)}.
     * Expected to be called from within a transaction.
     *
     * @return {@code true} if the item with {@code itemId} has been marked as deleted.
     */
    protected abstract boolean isItemDeleted(String itemId);

    /**
     * Set the revision number of the item with the specified ID.
     * Expected to be called from within a transaction.
     */
    protected abstract void setItemRevisionNumber(String itemId, Long revisionNumber);

    /**
     * Get the revision number of the item with the specified ID.
     * Expected to be called from within a transaction.
     */
    protected abstract Long getItemRevisionNumber(String itemId);

    /**
     * Get the server ID from the database.
     */
    protected abstract String getServerIdCore();

    /**
     * Set the server ID in the database.
     * Expected to be called from within a transaction.
     */
    protected abstract void setServerIdCore(String serverId);

    /**
     * The client ID is the database ID, read on a short-lived connection.
     */
    @Override
    protected final String getClientIdCore() {
        try (Scope x = openConnection()) {
            String databaseId = getDatabaseId();
            Log.d(TAG, "Got database ID: " + databaseId);
            return databaseId;
        }
    }

    /**
     * Get the ID for this client, which is stored in the database.
     * Expected to be called with an open connection.
     */
    protected abstract String getDatabaseId();

    /**
     * Read the current server revision from the database.
     */
    protected abstract String readServerRevision();

    /**
     * Write the current server revision to the database.
     */
    protected abstract void writeServerRevision(String serverRevision);

    /**
     * Get the last known permission milestone from the database.
     * Expected to be called with an open connection.
     */
    protected abstract SyncMilestone getLastKnownPermissionMilestone();

    /**
     * Set the last known permission milestone in the database.
     * Expected to be called from within a transaction.
     */
    protected abstract void setLastKnownPermissionMilestone(SyncMilestone milestone);

    /**
     * Get the last known item milestone from the database.
     * Expected to be called with an open connection.
     */
    protected abstract SyncMilestone getLastKnownItemMilestone();

    /**
     * Set the last known item milestone in the database.
     * Expected to be called from within a transaction.
     */
    protected abstract void setLastKnownItemMilestone(SyncMilestone milestone);

    /**
     * Triggered before any other work that is done by the {@link #gatherModifiedItemsCore} method.
     * @param options The options passed to the {@link #gatherModifiedItemsCore} method.
     * @param workState The work state passed to the {@link #gatherModifiedItemsCore} method.
     */
    protected void preGatherModifiedItems(EnumSet<SyncOptions> options, IWorkState workState) {}

    /**
     * Triggered after all other work that is done by the {@link #gatherModifiedItemsCore} method,
     * and triggering the method only if all other work completed without being cancelled.
     * @param options The options passed to the {@link #gatherModifiedItemsCore} method.
     * @param items The items that the {@link #gatherModifiedItemsCore} will return.
     * @param workState The work state passed to the {@link #gatherModifiedItemsCore} method.
     */
    protected void postGatherModifiedItems(
            EnumSet<SyncOptions> options, Collection<TSyncItem> items, IWorkState workState) {}

    /**
     * Gathers Modified, PendingSync and, unless SkipPastErrors is set, SubmitError items, and
     * marks each one PendingSync. All of this happens in one transaction that commits only if the
     * pass was not cancelled.
     */
    @Override
    protected final Collection<TSyncItem> gatherModifiedItemsCore(
            EnumSet<SyncOptions> options,
            IWorkState workState) {
        preGatherModifiedItems(options, workState);

        boolean skipPastErrors = options.contains(SyncOptions.SkipPastErrors);
        List<TSyncItem> modifiedItems = Lists.newArrayList();
        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                Collection<String> itemIds =
                        getItemIdsWithState(SyncClientItemState.Modified);
                // PendingSync items were gathered before but never settled by a submit result, so
                // they are resubmitted rather than left stranded.
                Collection<String> pendingSyncItemIds =
                        getItemIdsWithState(SyncClientItemState.PendingSync);
                if (!pendingSyncItemIds.isEmpty()) {
                    // Append that list to the list of modified items.
                    itemIds = Lists.newArrayList(
                            Iterables.concat(itemIds, pendingSyncItemIds));
                }
                Collection<String> pastErrorItemIds = null;
                Set<String> pastPatchErrors = null;
                // If SkipPastErrors flag is set,
                // only report the items whose state is "Modified" or "PendingSync".
                if (!skipPastErrors) {
                    pastErrorItemIds =
                            getItemIdsWithState(SyncClientItemState.SubmitError);
                    if (!pastErrorItemIds.isEmpty()) {
                        itemIds = Lists.newArrayList(
                                Iterables.concat(itemIds, pastErrorItemIds));
                        // Items that failed to submit before are recorded here so they are always
                        // sent in full and never as a patch.
                        pastPatchErrors = new HashSet<>(pastErrorItemIds);
                    }
                }

                // Read each item to decide whether to delete it, submit it in full,
                // or submit a patch instead.
                boolean canPatch = supportsPatching();
                // The lambda can only capture an effectively final variable, and pastPatchErrors
                // is assigned conditionally above.
                Set<String> finalPastPatchErrors = pastPatchErrors;
                IterableUtility.untilCancelled(itemIds, workState, (String itemId) -> {
                    TSyncItem item = readItem(itemId);
                    if (item == null) {
                        return; // this item was deleted since the call to getItemIdsWithState
                    }
                    // IF the item has been deleted but its revision number is null,
                    // the item has never been submitted. Since it has also been deleted,
                    // don't send it to the server, but simply delete the item
                    // from the database instead.
                    if (item.isDeleted() && item.getRevisionNumber() == null) {
                        Log.d(TAG, "Deleted item never submitted; deleting item from repository: " + itemId);
                        deleteItem(itemId);
                        return;
                    }

                    // If it has had a submit error in the past or is not a patchable item,
                    // then always submit the full item.
                    // Else, try to generate a patch item and submit that instead, if one is created.
                    if (canPatch && (finalPastPatchErrors == null || !finalPastPatchErrors.contains(itemId))) {
                        PatchableSyncItem patchable = null;
                        if (!(item instanceof PatchableSyncItem)) {
                            patchable = null;
                        } else {
                            patchable = (PatchableSyncItem) item;
                        }
                        if (patchable != null && patchable.shouldCreatePatch()) {
                            // A null revision asks for the current patch base rather than a
                            // specific revision.
                            TSyncItem originalItem = readItemToPatch(itemId, null);
                            if (originalItem != null) {
                                TSyncItem patchItem = (TSyncItem) patchable.createPatchFrom(originalItem);
                                if (patchItem != null) {
                                    item = patchItem;
                                }
                            }
                        }
                    }

                    // The list may hold a patch in place of the full item, but the state is always
                    // set on the stored item by its ID.
                    modifiedItems.add(item);
                    setItemState(itemId, SyncClientItemState.PendingSync);
                });
                // This returns before commitTransaction, so none of the PendingSync markings or
                // never-submitted deletions from this pass are committed. The caller gets an empty
                // list.
                if (workState.isCancelled()) {
                    return Collections.emptyList();
                }

                commitTransaction();
            }
        }

        // The post hook receives a read-only view of the same list that is returned.
        Collection<TSyncItem> result = Collections.unmodifiableCollection(modifiedItems);
        postGatherModifiedItems(options, result, workState);
        // By this point the transaction has committed and the items are marked PendingSync. A
        // cancellation in the post hook still returns nothing, so those items are picked up again
        // by the next gather, because PendingSync IDs are included.
        if (workState.isCancelled())
            return ImmutableList.of();
        return result;
    }

    /**
     * Triggered before any other work that is done by the
     * {@link #integrateSubmitResultCore(SyncSubmitResult, SyncClientSyncResult, IWorkState)} method.
     * @param submitResult The submit result passed to the
     * {@link #integrateSubmitResultCore(SyncSubmitResult, SyncClientSyncResult, IWorkState)} method.
     * @param workState The work state passed to the
     * {@link #integrateSubmitResultCore(SyncSubmitResult, SyncClientSyncResult, IWorkState)} method.
     */
    protected void preIntegrateSubmitResult(SyncSubmitResult<TSyncItem> submitResult, IWorkState workState) {}

    /**
     * Triggered after all other work that is done by the
     * {@link #integrateSubmitResultCore(SyncSubmitResult, SyncClientSyncResult, IWorkState)} method.
     * @param workState The work state passed to the
     * {@link #integrateSubmitResultCore(SyncSubmitResult, SyncClientSyncResult, IWorkState)} method.
     */
    protected void postIntegrateSubmitResult(IWorkState workState) {}

    /**
     * The phases run in order: report the conflicting items as changing, expand patched conflict
     * items, call the pre hook, then apply successes, errors and conflicts in one transaction,
     * call the post hook, and report the changes.
     */
    @Override
    protected final void integrateSubmitResultCore(
            SyncSubmitResult<TSyncItem> submitResult,
            SyncClientSyncResult syncResult,
            IWorkState workState) {
        List<SyncConflict<TSyncItem>> patches = Lists.newArrayList();
        List<String> patchItemIds = Lists.newArrayList();

        // First, patch any items that need overwriting before calling preIntegrateSubmitResult.
        if (submitResult.conflicts != null) {
            for (SyncConflict<TSyncItem> item : submitResult.conflicts) {
                // Only these two resolutions carry server data into the local item, so only they
                // need patch expansion and an early change report.
                if (item.getRecommendation() == SyncConflictResolution.MergeItems ||
                        item.getRecommendation() == SyncConflictResolution.OverwriteClientItem) {
                    patches.add(item);
                    patchItemIds.add(item.getSubmittedItemId());
                }
            }
        }

        boolean changesReportedEarly = !patchItemIds.isEmpty();
        if (changesReportedEarly) {
            // Report the items that are about to change.
            reportChangingItems(patchItemIds);
        }

        // Changes to report once the database work is done.
        List<SyncItemChange> doLaterPatches = Lists.newArrayList();
        // Expanding patches only reads from the database and rewrites the conflict objects in
        // memory. It runs before preIntegrateSubmitResult so the hook sees full items rather than
        // patches.
        if (!patches.isEmpty()) {
            // Only open a connection when there are conflicts to patch.
            try (Scope dbScope = openConnection()) {
                try (Scope txScope = beginTransaction()) {
                    for (SyncConflict<TSyncItem> item : patches) {
                        // Only items still PendingSync are expanded. Any other item is left alone
                        // by the conflict loop below, so its conflict data is never used.
                        if (getItemState(item.getSubmittedItemId())
                                == SyncClientItemState.PendingSync) {
                            item.setRecommendedItem(applyAnyConflictItemPatch(item.getRecommendedItem()));
                            item.setConflictingItem(applyAnyConflictItemPatch(item.getConflictingItem()));
                        }
                    }

                    commitTransaction();
                }
            }
        }

        preIntegrateSubmitResult(submitResult, workState);

        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                for (String itemId : submitResult.getSuccessfulItemIds()) {
                    SyncClientItemState state = getItemState(itemId);
                    // PendingSync means the item is unchanged since it was gathered, so the server
                    // copy matches local data.
                    if (state == SyncClientItemState.PendingSync) {
                        // Integrate the data for this item back into our local database.
                        Log.d(TAG, "Item successfully submitted and marked as synced: " + itemId);

                        // Update the DB record for later reference as to whether our local
                        // data is synced or had more recent client changes afterward.
                        setItemState(itemId, SyncClientItemState.Synced);

                        // A deleted item that has now been synced
                        // no longer needs to exist in the repository, so delete it.
                        if (isItemDeleted(itemId)) {
                            Log.d(TAG,
                                  "Deleted item successfully submitted; " +
                                          "deleting item from repository: " + itemId);
                            deleteItem(itemId);
                        } else {
                            // Also take this submittal of a new revision
                            // to update the item to patch.
                            setItemRevisionNumber(itemId, submitResult.getNewRevisionNumber());
                            if (supportsPatching()) {
                                // The stored full item is read back, not the submitted patch, to
                                // update the patch base.
                                updateItemToPatch(readItem(itemId));
                            }
                        }
                    } else {
                        // Since the item has changed since it was gathered for submission,
                        // then do nothing except update the revision number for the next
                        // successful submission.
                        if (state != null) {
                            Log.d(TAG, "Item successfully submitted but modified in the meantime: " + itemId);
                        } else {
                            Log.w(TAG, "Item successfully submitted but deleted in the meantime: " + itemId);
                            createItem(itemId, SyncClientItemState.Modified);
                        }
                        // Both branches store the new server revision, so the next submit of the
                        // newer local change is based on it.
                        setItemRevisionNumber(itemId, submitResult.getNewRevisionNumber());
                    }
                    // Every ID reported as successful counts once, whichever branch ran.
                    syncResult.setUploadSuccessCount(syncResult.getUploadSuccessCount() + 1);
                }
                for (SyncError error : submitResult.getSyncErrors()) {
                    Log.e(TAG, "Processing Sync Error " + error);
                    String itemId = error.getSubmittedItemId();
                    SyncClientItemState state = getItemState(itemId);
                    // A noPermission error is handled as a lost permission. It deletes the local
                    // item and counts toward lost permissions instead of upload errors.
                    if ("noPermission".equals(error.getErrorCode())) {
                        doLosePermission(itemId, state, doLaterPatches, syncResult);
                    } else {
                        if (state == SyncClientItemState.PendingSync) {
                            Log.e(TAG, "Failed to submit item; marked as error: " + itemId);
                            // SubmitError makes the next gather send this item in full, unless
                            // SkipPastErrors is set.
                            setItemState(itemId, SyncClientItemState.SubmitError);
                        } else {
                            // Leave alone since a more recent user change exists.
                            Log.e(TAG, "Item failed to submit but modified in the meantime: " +
                                    itemId);
                        }
                        syncResult.setUploadErrorCount(syncResult.getUploadErrorCount() + 1);
                    }
                }
                for (SyncConflict<TSyncItem> conflict : submitResult.getSyncConflicts()) {
                    String itemId = conflict.getSubmittedItemId();
                    SyncClientItemState state = getItemState(itemId);
                    if (state == SyncClientItemState.PendingSync) {
                        switch (conflict.getRecommendation()) {
                            case MergeItems:
                                Log.d(TAG, "Sync conflict; using recommended item: " + itemId);
                                if (conflict.getRecommendedItem() != null) {
                                    // Mark the recommended item as modified now.
                                    conflict.getRecommendedItem()
                                            .setModifiedDate(DateUtility.toIso8601(new Date(), false));
                                    // Compare the revisions. If they match, then the data is synced.
                                    // Else, keep the merged item as modified.
                                    boolean synced =
                                            Objects.equal(submitResult.getNewRevisionNumber(),
                                                          conflict.getRecommendedItem()
                                                                  .getRevisionNumber());
                                    doUpdateItem(conflict.getRecommendedItem(),
                                                 synced ? SyncClientItemState.Synced
                                                         : SyncClientItemState.Modified,
                                                 doLaterPatches);
                                    syncResult.setUploadConflictCount(syncResult.getUploadConflictCount() + 1);
                                } else {
                                    Log.e(TAG, "Failed to patch recommended item.");
                                    // A MergeItems conflict with no recommended item is left as
                                    // SubmitError, so it is sent in full next time.
                                    setItemState(itemId, SyncClientItemState.SubmitError);
                                    syncResult.setUploadErrorCount(syncResult.getUploadErrorCount() + 1);
                                }
                                break;
                            case OverwriteServerItem:
                                Log.d(TAG, "Sync conflict; overwriting server item by setting revision number: " + itemId);
                                // Overwrite the server.
                                setItemState(itemId, SyncClientItemState.Modified);
                                setItemRevisionNumber(itemId,
                                        conflict.getConflictingItem() != null
                                                ? conflict.getConflictingItem().getRevisionNumber()
                                                : null);
                                syncResult.setUploadConflictCount(syncResult.getUploadConflictCount() + 1);
                                break;
                            case OverwriteClientItem:
                                Log.d(TAG, "Sync conflict; overwriting client item with conflicting item: " + itemId);
                                if (conflict.getConflictingItem() != null) {
                                    // Taking the server's copy counts as an upload success, not as
                                    // a conflict.
                                    doUpdateItem(conflict.getConflictingItem(), SyncClientItemState.Synced, doLaterPatches);
                                    syncResult.setUploadSuccessCount(syncResult.getUploadSuccessCount() + 1);
                                } else {
                                    Log.e(TAG, "Failed to patch conflicting item.");
                                    setItemState(itemId, SyncClientItemState.SubmitError);
                                    syncResult.setUploadErrorCount(syncResult.getUploadErrorCount() + 1);
                                }
                                break;
                            default:
                                // Any other recommendation throws before commitTransaction, so
                                // none of this submit result's changes are committed.
                                throw new UnsupportedOperationException(new String(
                                        "Sync conflict resolution type " + conflict.getRecommendation() + " is not supported."));
                        }
                    } else {
                        // Leave alone since a more recent user change exists.
                        Log.d(TAG, "Sync conflict but modified in the meantime: " + itemId);
                        // A conflict is counted even when a newer local change means it is
                        // ignored.
                        syncResult.setUploadConflictCount(syncResult.getUploadConflictCount() + 1);
                    }
                }

                commitTransaction();
            }
        }

        postIntegrateSubmitResult(workState);
        // The changes gathered below, including deletions from lost permission, are delivered only
        // when reportChangingItems was called above. Every "changed" report is therefore paired
        // with an earlier "changing" report.
        if (changesReportedEarly) {
            doReportChangedItems(doLaterPatches);
        }
    }

    /**
     * Apply the conflict item patch if the provided item is a patchable item. If not,
     * then just return the item that was passed in.
     * @param item An item that was patched via a conflict response
     * @return The patched conflict item or the item passed in
     */
    private TSyncItem applyAnyConflictItemPatch(TSyncItem item) {
        // See if the item is patched, and if so apply the patch.
        PatchableSyncItem incomingPatchable = null;
        if (!(item instanceof PatchableSyncItem)) {
            incomingPatchable = null;
        } else {
            incomingPatchable = (PatchableSyncItem) item;
        }
        // The patch is applied to the currently stored item, not to a patch base read by revision.
        if (incomingPatchable != null && incomingPatchable.isPatch()) {
            TSyncItem originalItem = readItem(item.getId());
            return (TSyncItem) incomingPatchable.applyPatchTo(originalItem);
        } else {
            return item;
        }
    }

    @Override
    protected final SyncMilestones getLastKnownMilestonesCore() {
        // Both milestones are read on one connection without a transaction.
        try (Scope x = openConnection()) {
            SyncMilestones milestones = new SyncMilestones();
            milestones.setPermissionMilestone(getLastKnownPermissionMilestone());
            milestones.setItemMilestone(getLastKnownItemMilestone());
            return milestones;
        }
    }

    @Override
    protected final void integrateLatestPermissionsCore(
            Iterable<SyncPermission> latestPermissions,
            SyncMilestone latestPermissionMilestone,
            SyncClientSyncResult syncResult, IWorkState workState) {
        // This is a lazy view over latestPermissions. It is iterated once by size and again by
        // reportChangingItems.
        Iterable<String> lostPermissionIds =
                Iterables.transform(Iterables.filter(latestPermissions,
                                                     SyncPermission.hasPermissionFilter(false)),
                                    SyncPermission.toIdTransform());
        boolean changesReportedEarly = Iterables.size(lostPermissionIds) != 0;
        if (changesReportedEarly) {
            reportChangingItems(lostPermissionIds);
        }

        // Need to create a temp variable outside of the scope of the using scope so
        // that the changes can be reported after the connection is closed and
        // the database is ready for the next operation.  But, the list of tuples
        // can not be reported until the database is in its desired state AKA after
        // the using scope.
        List<SyncItemChange> changesReportedLate = Lists.newArrayList();

        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                for (SyncPermission permission : latestPermissions) {
                    String itemId = permission.id;
                    SyncClientItemState state = getItemState(itemId);
                    if (!permission.getHasAccess()) {
                        doLosePermission(itemId, state, changesReportedLate, syncResult);
                        continue;
                    }
                    if (state != null) {
                        // Nothing to do for an item we already have.
                        Log.d(TAG, "Gained permission to item we already have:" + itemId);
                    } else {
                        // Create a blank item and mark it as needing download.
                        Log.i(TAG, "Gained permission to item; creating stub: " + itemId);
                        createItem(itemId, SyncClientItemState.NeedsDownload);
                    }
                    // The count increases for items already present as well as for new stubs.
                    syncResult.setGainedPermissionCount(syncResult.getGainedPermissionCount() + 1);
                }

                // A null milestone leaves the stored one unchanged. Otherwise it is written in the
                // same transaction as the permission changes.
                if (latestPermissionMilestone != null) {
                    setLastKnownPermissionMilestone(latestPermissionMilestone);
                }
                commitTransaction();
            }
        }

        if (changesReportedEarly) {
            doReportChangedItems(changesReportedLate);
        }
    }

    /**
     * Do the work required to properly handle the item when a user loses permission to a particular
     * item.
     * @param itemId The ID of the item
     * @param state The local state of the item
     * @param changesReportedLate Add a change if the item was deleted
     * @param syncResult Increment the count of items whose permission was lost.
     */
    private void doLosePermission(String itemId, SyncClientItemState state,
                                  Collection<SyncItemChange> changesReportedLate,
                                  SyncClientSyncResult syncResult) {
        // The item is deleted whatever its state, including Modified items with unsent local
        // changes.
        if (state != null) {
            Log.i(TAG, "Lost permission to item; deleting from database: " + itemId);
            boolean wasPreviouslyDeleted = isItemDeleted(itemId);
            deleteItem(itemId);
            // Only report the item changed if the fact that it has been
            // deleted is going to have a visible effect on data models.
            if (!wasPreviouslyDeleted) {
                changesReportedLate.add(new SyncItemChange(itemId, SyncItemChangeKind.Delete));
            }
        } else {
            Log.i(TAG, "Lost permission to item we don't have: " + itemId);
        }
        // The count increases even when there was no local item.
        syncResult.setLostPermissionCount(syncResult.getLostPermissionCount() + 1);
    }

    /**
     * Triggered before the items are written by the
     * {@link #integrateLatestItemsCore(Iterable, SyncMilestone, SyncClientSyncResult, IWorkState)}
     * method.
     * @param latestItems The items to integrate, with any patches already applied.
     * @param workState The work state passed to the
     * {@link #integrateLatestItemsCore(Iterable, SyncMilestone, SyncClientSyncResult, IWorkState)}
     * method.
     */
    protected void preIntegrateLatestItems(Collection<TSyncItem> latestItems, IWorkState workState) {}

    /**
     * Triggered after all other work that is done by the
     * {@link #integrateLatestItemsCore(Iterable, SyncMilestone, SyncClientSyncResult, IWorkState)}
     * method.
     * @param workState The work state passed to the
     * {@link #integrateLatestItemsCore(Iterable, SyncMilestone, SyncClientSyncResult, IWorkState)}
     * method.
     */
    protected void postIntegrateLatestItems(IWorkState workState) {}

    /**
     * The first transaction turns patches into full items and marks unresolvable ones for
     * download. The pre hook then sees the resolved list, and the second transaction writes the
     * items and advances the milestone.
     */
    @Override
    protected final void integrateLatestItemsCore(
            Iterable<? extends SyncItem> latestItems,
            SyncMilestone latestItemMilestone,
            SyncClientSyncResult syncResult,
            IWorkState workState) {
        // Report the IDs of the items that are about to change.
        Iterable<String> ids = Iterables.transform(latestItems, SyncUtility.transformItemToId());
        boolean changesReportedEarly = !Iterables.isEmpty(ids);
        if (changesReportedEarly) {
            reportChangingItems(ids);
        }

        // Items to integrate, with any patches applied.
        List<TSyncItem> items = new ArrayList<>(Iterables.size(latestItems));
        boolean canPatch = supportsPatching();

        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                for (SyncItem syncItem : latestItems) {
                    String itemId = syncItem.getId();

                    try {
                        PatchableSyncItem incomingPatchable = null;
                        if (!(syncItem instanceof PatchableSyncItem)) {
                            incomingPatchable = null;
                        } else {
                            incomingPatchable = (PatchableSyncItem) syncItem;
                        }
                        // A patch is resolved only when patching is supported. Otherwise the
                        // incoming item goes to the else branch and is used as it is.
                        if (canPatch && incomingPatchable != null && incomingPatchable.isPatch()) {
                            // Get the original item, apply the patch, and then
                            // continue processing with the newly-patched item instead of the
                            // patch item.
                            TSyncItem patchedItem = null;
                            Long patchedRevision = incomingPatchable.getPatchedRevisionNumber();
                            if (patchedRevision != null) {
                                // The original is read at the revision the patch was made against.
                                // A null revision or no stored original leaves patchedItem null
                                // and takes the fallback path.
                                TSyncItem originalItem = readItemToPatch(itemId, patchedRevision);
                                if (originalItem != null) {
                                    patchedItem = (TSyncItem) incomingPatchable.applyPatchTo(originalItem);
                                }
                            }
                            if (patchedItem != null) {
                                items.add(patchedItem);
                            } else {
                                // Error processing patch item. Download and replace old item.
                                Log.w(TAG, "Could not process patch for existing item: " + itemId);

                                // An unresolved patch is not added to items. The item is instead
                                // marked NeedsDownload, or created as a NeedsDownload stub, so a
                                // later download fetches it in full.
                                SyncClientItemState state = getItemState(itemId);
                                if (state != null) { // has an item
                                    // Mark for download so the next sync
                                    // will include the full item.
                                    setItemState(itemId, SyncClientItemState.NeedsDownload);
                                } else { // No item to replace with full download
                                    // Create a blank item and mark it as needing download.
                                    createItem(itemId, SyncClientItemState.NeedsDownload);
                                }
                                // Increase the count of items needing download.
                                syncResult.setDownloadNeededCount(syncResult.getDownloadNeededCount() + 1);
                            }
                        } else {
                            // If the item is not patchable or a patch, simply download as usual
                            items.add((TSyncItem) syncItem);
                        }
                    } catch (ClassCastException ex) {
                        // Unsupported type: cannot download.
                        Log.e(TAG, "Unsupported item: " + itemId);
                        // An item that raises ClassCastException is marked DownloadError and left
                        // out of the items to write.
                        setItemState(itemId, SyncClientItemState.DownloadError);
                        syncResult.setDownloadErrorCount(syncResult.getDownloadErrorCount() + 1);
                    }
                }

                // This commit persists the NeedsDownload and DownloadError markings before
                // preIntegrateLatestItems runs, separately from the writes below.
                commitTransaction();
            }
        }

        // The hook gets a read-only view of the resolved items. Items that failed to patch or to
        // cast are not in it.
        preIntegrateLatestItems(java.util.Collections.unmodifiableList(items), workState);

        // Need to create a temp variable outside of the scope of the using scope so
        // that the changes can be reported after the connection is closed and
        // the database is ready for the next operation.  But, the list of tuples
        // can not be reported until the database is in its desired state AKA after
        // the using scope.
        List<SyncItemChange> changesReportedLate = Lists.newArrayList();

        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                for (SyncItem item : items) {
                    String itemId = item.getId();
                    SyncClientItemState state = getItemState(itemId);
                    Long revisionNumber = getItemRevisionNumber(itemId);
                    if (state != null) {
                        // Only states with no pending local change are overwritten. Modified,
                        // PendingSync and SubmitError items keep their local data and are still
                        // counted as a download success.
                        if (state == SyncClientItemState.Synced ||
                                state == SyncClientItemState.DownloadError ||
                                state == SyncClientItemState.NeedsDownload) {
                            // An incoming revision at or above the stored one overwrites local
                            // data. For example, stored 7 and incoming 7 or 8 is accepted and
                            // marked Synced, while incoming 6, or an incoming null revision, marks
                            // the item DownloadError and keeps the local data.
                            if (item.getRevisionNumber() != null &&
                                    item.getRevisionNumber() >= revisionNumber) {
                                // Overwrite our local data with the latest data from the server for
                                // this item.
                                doUpdateItem((TSyncItem) item, SyncClientItemState.Synced, changesReportedLate);
                                syncResult.setDownloadSuccessCount(syncResult.getDownloadSuccessCount() + 1);
                            } else {
                                // Cannot overwrite our local data as it is newer than what the server passed.
                                Log.e(TAG, "Download error for existing item: " + itemId);
                                setItemState(itemId, SyncClientItemState.DownloadError);
                                syncResult.setDownloadErrorCount(syncResult.getDownloadErrorCount() + 1);
                            }
                        } else {
                            // Do nothing to the items we've modified in the meantime.
                            syncResult.setDownloadSuccessCount(syncResult.getDownloadSuccessCount() + 1);
                        }
                    } else if (!item.isDeleted()) {
                        // Create the item in a regular, non-modified state and update its data.
                        createItem(itemId, SyncClientItemState.None);
                        doUpdateItem((TSyncItem) item, SyncClientItemState.Synced, changesReportedLate);
                        syncResult.setDownloadSuccessCount(syncResult.getDownloadSuccessCount() + 1);
                    } else {
                        // The deleted item doesn't exist locally, so do nothing.
                        Log.d(TAG, "Deleted item isn't in our database, so we " +
                                "do nothing: " + itemId);
                        syncResult.setDownloadSuccessCount(syncResult.getDownloadSuccessCount() + 1);
                    }
                }

                // When finished (and only if finished), advance the sync milestone for this table.
                if (latestItemMilestone != null) {
                    setLastKnownItemMilestone(latestItemMilestone);
                }

                commitTransaction();
            }
        }

        postIntegrateLatestItems(workState);

        if (changesReportedEarly) {
            doReportChangedItems(changesReportedLate);
        }
    }

    /**
     * Update an item and gather the resulting changes to be reported later.
     *
     * @param item  The item to update
     * @param state The state to set on the item
     * @param changesReportedLate The list of changes to be reported when complete. An item may be added.
     */
    private void doUpdateItem(TSyncItem item, SyncClientItemState state,
                              Collection<SyncItemChange> changesReportedLate) {
        String itemId = item.getId();
        // The old deleted flag must be read before any write, because the write replaces it.
        boolean oldIsDeleted = isItemDeleted(itemId);
        boolean newIsDeleted = item.isDeleted();
        boolean isSynced = state == SyncClientItemState.Synced;

        // Both old and new deleted: a synced item is removed and no change is reported. Deleted to
        // undeleted is reported as Add, and undeleted to deleted as Delete. Neither deleted is a
        // plain Update carrying the hint.
        if (newIsDeleted || oldIsDeleted) {
            // If the item is being deleted and is synced, then we don't need to keep any of its
            // data in our database.
            if (newIsDeleted && isSynced) {
                // A synced deletion needs no local data, so the row is removed instead of updated.
                deleteItem(itemId);
            } else {
                updateItem(item, state);
            }

            // If the deleted state changed, report the item as added (undeleted) or deleted.
            if (oldIsDeleted != newIsDeleted) {
                changesReportedLate.add(new SyncItemChange(itemId, oldIsDeleted ?
                                                                   SyncItemChangeKind.Add : SyncItemChangeKind.Delete));
            }
        } else { // Just an update
            Object hint = updateItemCreateHint(item, state);
            changesReportedLate.add(new SyncItemChange(itemId, SyncItemChangeKind.Update, hint));
        }

        // Keep the item to patch against up to date once the full item is synced.
        if (isSynced && !newIsDeleted && supportsPatching()) {
            updateItemToPatch(item);
        }
    }

    @Override
    protected final Collection<String> getItemsNeedingDownloadCore(EnumSet<SyncOptions> options) {
        // With SkipPastErrors set, items with past download errors are left out.
        boolean skipPastErrors = options.contains(SyncOptions.SkipPastErrors);
        try (Scope x = openConnection()) {
            // New list because otherwise there is no guarantee on how this is used
            // nor is the initial list read-only.
            Collection<String> itemIds =
                    Lists.newArrayList(
                            getItemIdsWithState(SyncClientItemState.NeedsDownload));

            if (!skipPastErrors) {
                Collection<String> pastErrorIds =
                        getItemIdsWithState(SyncClientItemState.DownloadError);

                if (!pastErrorIds.isEmpty()) {
                    itemIds.addAll(pastErrorIds);
                }
            }

            return itemIds;
        }
    }

    @Override
    protected final void deleteItemsNeedingDownloadCore(Iterable<String> itemIds) {
        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                for (String itemId : itemIds) {
                    SyncClientItemState state = getItemState(itemId);
                    // Only items waiting on a download are considered. Of those, only items
                    // already marked deleted are removed, and the rest are left as they are.
                    if (state != SyncClientItemState.NeedsDownload &&
                            state != SyncClientItemState.DownloadError) {
                        continue;
                    }
                    // Only items marked as deleted are removed; anything else is logged as an error.
                    if (isItemDeleted(itemId)) {
                        Log.w(TAG, String.format("Deleting item needing download: %s", itemId));
                        deleteItem(itemId);
                    } else {
                        Log.e(TAG, String.format("Not deleting item marked needing download because " +
                                                         "it is not marked as deleted: %s", itemId));
                    }
                }
                commitTransaction();
            }
        }
    }

    @Override
    protected Collection<String> getSyncedItemIdsCore() {
        try (Scope x = openConnection()) {
            return getItemIdsWithState(SyncClientItemState.Synced);
        }
    }

    @Override
    protected TSyncItem getSyncItemCore(String itemId) {
        try (Scope x = openConnection()) {
            return readItem(itemId);
        }
    }

    /**
     * An existing item is marked Modified so the next gather resubmits it. A missing item becomes
     * a NeedsDownload stub so it is fetched again.
     */
    @Override
    protected void repairSyncItemCore(String itemId) {
        try (Scope dbScope = openConnection()) {
            try (Scope txScope = beginTransaction()) {
                SyncClientItemState state = getItemState(itemId);
                if (state != null) {
                    Log.e(TAG, "Repair item: " + itemId);
                    setItemState(itemId, SyncClientItemState.Modified);
                } else {
                    Log.e(TAG, "Repair missing item: " + itemId);
                    createItem(itemId, SyncClientItemState.NeedsDownload);
                }
                commitTransaction();
            }
        }
    }

    @Override
    protected String getServerRevisionCore() {
        try (Scope x = openConnection()) {
            return readServerRevision();
        }
    }

    @Override
    protected void setServerRevisionCore(String serverRevision) {
        try (Scope x = openConnection()) {
            // This write is not wrapped in a transaction, unlike the other writes in this class.
            writeServerRevision(serverRevision);
        }
    }

    @Override
    protected void countErrorsCore(SyncClientSyncResult syncResult) {
        // Notify the model of the number of errors from last sync attempt.
        try (Scope x = openConnection()) {
            // These counts are added to whatever the result already holds. They count the items
            // currently in SubmitError and DownloadError.
            syncResult.setUploadErrorCount(syncResult.getUploadErrorCount() +
                                                   getItemIdsWithState(SyncClientItemState.SubmitError).size());
            syncResult.setDownloadErrorCount(syncResult.getDownloadErrorCount() +
                                                     getItemIdsWithState(SyncClientItemState.DownloadError).size());
        }
    }

    @Override
    protected int countSyncItemStateCore(SyncClientItemState state) {
        // Count the items that are in the given state.
        try (Scope x = openConnection()) {
            return getItemIdsWithState(state).size();
        }
    }

    @Override
    protected boolean supportsPatchingCore() {
        // Patching is off by default. A subclass enables it by overriding this and the patch-base
        // methods.
        return false;
    }

    /**
     * Called with the changes made to items once the database work is done.
     * @param changesReported All {@link SyncItemChange}s that were made.
     */
    protected void reportChangedItems(Iterable<SyncItemChange> changesReported) {}

    /**
     * Called with the IDs of the items that changed once the database work is done.
     * @param itemIds The IDs of the changed items.
     * @param hint An optional hint.
     */
    protected void reportChangedItems(Iterable<String> itemIds, String hint) {}

    /**
     * Both overloads are called: the full changes first, then only their IDs with a null hint.
     */
    private void doReportChangedItems(Iterable<SyncItemChange> changesReported) {
        reportChangedItems(changesReported);
        reportChangedItems(Iterables.transform(changesReported, SyncUtility.transformItemChangedToId()), null);
    }

    @Override
    protected void beginSyncCore() {}

    @Override
    protected void endSyncCore() {}

    /**
     * Called with the IDs of the items that are about to change.
     * @param itemIds The IDs of the items that are about to change.
     */
    protected void reportChangingItems(Iterable<String> itemIds) {}

}
