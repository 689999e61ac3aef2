/*
 * Implements ISyncClientRepository as a template. Most interface methods are final and pass their
 * arguments straight to a protected abstract ...Core method, which a subclass bound to one item
 * type supplies. This base class adds the generic casts: it widens TSyncItem results to SyncItem
 * on the way out and narrows submit results to TSyncItem on the way in. It also owns the single
 * item-modified callback that subclasses fire through raiseItemModified. Server id, item-state
 * queries and setItemState are left abstract with no Core layer. Interface members not declared
 * here, such as getSyncItemName and getDatabaseName, are left to subclasses.
 */
package com.solvolio.data.sync.client;

import com.google.common.collect.Collections2;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncMilestone;
import com.solvolio.data.sync.SyncMilestones;
import com.solvolio.data.sync.SyncPermission;
import com.solvolio.data.sync.SyncSubmitResult;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Operates as an object that contains all storage and other ISyncClientRepository responsibilities
 * of the given SyncManager.
 */
public abstract class SyncClientRepository<TSyncItem extends SyncItem> implements ISyncClientRepository {

	/**
	 * Holds at most one callback. setOnItemModified replaces any earlier callback, and passing
	 * null clears it.
	 */
	private ItemModifiedCallback m_itemModifiedCallback;

	@Override
	public final String getClientId() {
		return getClientIdCore();
	}

	@Override
	public final void beginSync() {
		beginSyncCore();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Collection<SyncItem> gatherModifiedItems(
		EnumSet<SyncOptions> options,
		IWorkState workState) {
		// Collections2.transform returns a live view, not a copy. The identity lambda only widens
		// the element type, elements are produced as they are iterated, and later changes to the
		// Core collection show through the view.
		return Collections2.<TSyncItem, SyncItem>transform(
			gatherModifiedItemsCore(options, workState),
			input -> input);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void integrateSubmitResult(
		SyncSubmitResult<? extends SyncItem> submitResult,
		SyncClientSyncResult syncResult,
		IWorkState workState) {
		// The caller must pass a result whose items are TSyncItem. Because of erasure the cast is
		// unchecked, so a mismatch is not caught here. It surfaces only where the subclass reads
		// an item as TSyncItem.
		integrateSubmitResultCore((SyncSubmitResult<TSyncItem>) submitResult, syncResult, workState);
	}

	@Override
	public final SyncMilestones getLastKnownMilestones() {
		return getLastKnownMilestonesCore();
	}

	@Override
	public final void integrateLatestPermissions(
		Iterable<SyncPermission> permissions,
		SyncMilestone milestone,
		SyncClientSyncResult syncResult,
		IWorkState workState) {
		integrateLatestPermissionsCore(permissions, milestone, syncResult, workState);
	}

	@Override
	public final void integrateLatestItems(
		Iterable<? extends SyncItem> items,
		SyncMilestone milestone,
		SyncClientSyncResult syncResult,
		IWorkState workState) {
		integrateLatestItemsCore(items, milestone, syncResult, workState);
	}

	@Override
	public final Collection<String> getItemsNeedingDownload(EnumSet<SyncOptions> options) {
		return getItemsNeedingDownloadCore(options);
	}

	@Override
	public final void deleteItemsNeedingDownload(Iterable<String> itemIds) {
		deleteItemsNeedingDownloadCore(itemIds);
	}

	@Override
	public final void endSync() {
		endSyncCore();
	}

	@Override
	public final Collection<String> getSyncedItemIds() {
		return getSyncedItemIdsCore();
	}

	@Override
	public final SyncItem getSyncItem(String syncId) {
		// getSyncItemCore returns TSyncItem, which is widened to SyncItem for the interface.
		return getSyncItemCore(syncId);
	}

	@Override
	public final void repairSyncItem(String itemId) {
		repairSyncItemCore(itemId);
	}

	@Override
	public final boolean supportsPatching() {
		return supportsPatchingCore();
	}

	@Override
	public final void countErrors(SyncClientSyncResult syncResult) {
		countErrorsCore(syncResult);
	}

	@Override
	public final int countSyncItemState(SyncClientItemState state) {
		return countSyncItemStateCore(state);
	}

	protected void raiseItemModified() {
		// The field is read once into a local. If another thread calls setOnItemModified(null)
		// between the null check and the call, no NullPointerException can follow.
		ItemModifiedCallback callback = m_itemModifiedCallback;
		if (callback != null) {
			callback.onItemModified();
		}
	}

	@Override
	public void setOnItemModified(ItemModifiedCallback callback) {
		m_itemModifiedCallback = callback;
	}

	@Override
	public String getServerRevision() {
		return getServerRevisionCore();
	}

	@Override
	public void setServerRevision(String revision) {
		setServerRevisionCore(revision);
	}

	protected abstract String getClientIdCore();

	protected abstract void beginSyncCore();

	/**
	 * Subclasses return their own item type here. gatherModifiedItems widens it through a
	 * transformed view rather than a copy.
	 */
	protected abstract Collection<TSyncItem> gatherModifiedItemsCore(
		EnumSet<SyncOptions> options,
		IWorkState workState);

	protected abstract void integrateSubmitResultCore(
		SyncSubmitResult<TSyncItem> submitResult,
		SyncClientSyncResult syncResult,
		IWorkState workState);

	protected abstract SyncMilestones getLastKnownMilestonesCore();

	protected abstract void integrateLatestPermissionsCore(
		Iterable<SyncPermission> permissions,
		SyncMilestone milestone,
		SyncClientSyncResult syncResult,
		IWorkState workState);

	/**
	 * Items arrive typed as SyncItem, not TSyncItem, because integrateLatestItems does not narrow
	 * them. A subclass has to cast or check each item itself.
	 */
	protected abstract void integrateLatestItemsCore(
		Iterable<? extends SyncItem> items,
		SyncMilestone milestone,
		SyncClientSyncResult syncResult,
		IWorkState workState);

	protected abstract String getServerRevisionCore();

	protected abstract void setServerRevisionCore(String revision);

	protected abstract Collection<String> getItemsNeedingDownloadCore(EnumSet<SyncOptions> options);

	protected abstract void deleteItemsNeedingDownloadCore(Iterable<String> itemIds);

	protected abstract void endSyncCore();

	protected abstract Collection<String> getSyncedItemIdsCore();

	protected abstract TSyncItem getSyncItemCore(String syncId);

	protected abstract void repairSyncItemCore(String itemId);

	protected abstract boolean supportsPatchingCore();

	protected abstract void countErrorsCore(SyncClientSyncResult syncResult);

	protected abstract int countSyncItemStateCore(SyncClientItemState state);

	/**
	 * These interface methods are restated as abstract with no Core layer, so subclasses implement
	 * them under their public names.
	 */
	@Override
	public abstract Collection<String> getItemIdsWithState(SyncClientItemState state);

	@Override
	public abstract SyncClientItemState getItemState(String syncId);

	/**
	 * Protected and absent from the interface, so only subclasses and classes in this package can
	 * change an item's state.
	 */
	protected abstract void setItemState(String syncId, SyncClientItemState state);

	@Override
	public abstract String getServerId();

	@Override
	public abstract void setServerId(String serverId);
}
