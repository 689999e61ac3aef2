/*
 * Implements ISyncClientRepository as a template over one SyncItem subtype: most interface methods
 * are final and only forward to a protected abstract Core method that a subclass supplies, so
 * storage is left to subclasses while the public surface stays fixed. The only state kept here is
 * the item-modified callback, which setOnItemModified stores and raiseItemModified invokes.
 * SyncClient registers that callback so that item changes turn into delayed upload requests, and
 * drives the other methods in order from beginSync to endSync.
 */
package com.solvolio.sync.client;

import com.google.common.collect.Collections2;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncMilestone;
import com.solvolio.sync.SyncMilestones;
import com.solvolio.sync.SyncPermission;
import com.solvolio.sync.SyncSubmitResult;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.Collection;
import java.util.EnumSet;

public abstract class SyncClientRepository<TSyncItem extends SyncItem> implements ISyncClientRepository  {
	@Override
	public final String getClientId() {
		return getClientIdCore();
	}

	@Override
	public final void beginSync() {
		beginSyncCore();
	}

	/**
	 * Collections2.transform returns a live view rather than a copy, so each iteration or size
	 * call reads the subclass collection again; changes made to it after this call show up in the
	 * result.
	 */
	@Override
	public final Collection<SyncItem> gatherModifiedItems(EnumSet<SyncOptions> options, WorkState workState) {
		// Widen the item type to SyncItem.
		return Collections2.transform(gatherModifiedItemsCore(options, workState),
			new OurFunction<TSyncItem, SyncItem>() {
				@Override
				public SyncItem apply(TSyncItem from) { return from; } });
	}

	@Override
	public final void integrateSubmitResult(SyncSubmitResult<? extends SyncItem> submitResult, SyncClientSyncResult clientSyncResult, WorkState workState) {
		// Nothing is verified here: a result holding another item type is passed on as if it held
		// TSyncItem.
		@SuppressWarnings("unchecked")
		SyncSubmitResult<TSyncItem> typedSubmitResult = (SyncSubmitResult<TSyncItem>)submitResult;
		integrateSubmitResultCore(typedSubmitResult, clientSyncResult, workState);
	}

	@Override
	public final SyncMilestones getLastKnownMilestones() {
		return getLastKnownMilestonesCore();
	}

	@Override
	public final void integrateLatestPermissions(Iterable<SyncPermission> permissions, SyncMilestone newLastPermissionMilestone, SyncClientSyncResult clientSyncResult, WorkState workState) {
		integrateLatestPermissionsCore(permissions, newLastPermissionMilestone, clientSyncResult, workState);
	}

	@Override
	public final void integrateLatestItems(Iterable<? extends SyncItem> items, SyncMilestone newLastItemMilestone, SyncClientSyncResult clientSyncResult, WorkState workState) {
		integrateLatestItemsCore(items, newLastItemMilestone, clientSyncResult, workState);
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
	public final SyncItem getSyncItem(String id) {
		return getSyncItemCore(id);
	}

	@Override
	public final void repairSyncItem(String id) {
		repairSyncItemCore(id);
	}

	@Override
	public final boolean supportsPatching() {
		return supportsPatchingCore();
	}

	@Override
	public final void countErrors(SyncClientSyncResult syncClientSyncResult) {
		countErrorsCore(syncClientSyncResult);
	}

	@Override
	public final int countSyncItemState(SyncClientItemState state) {
		return countSyncItemStateCore(state);
	}

	/**
	 * Gets the most recent user event revision that has been processed.
	 * @return the revision for the last processed event
	 */
	@Override
	public String getServerRevision() {
		// Unlike the forwarding methods above, this and setServerRevision are not final, so a
		// subclass may override them directly instead of the Core hook.
		return getServerRevisionCore();
	}

	/**
	* Sets the most recent processed user event revision.
	 * @param revision - the most recent revision we have processed
	 */
	@Override
	public void setServerRevision(String revision) {
		// SyncClient calls this only after a sync ends without an exception or cancellation and a
		// non-empty event revision was seen.
		setServerRevisionCore(revision);
	}

	/**
	 * Does nothing until a callback is stored; passing null to setOnItemModified turns
	 * notifications off again. SyncClient's callback forwards to its upload listener with the
	 * configured delay.
	 */
	protected void raiseItemModified() {
		if (m_itemModifiedCallback!=null)
			m_itemModifiedCallback.onItemModified();
	}

	protected abstract String getClientIdCore();

	protected abstract void beginSyncCore();

	/**
	 * SyncClient splits the returned items into batches by count and serialized byte size and
	 * submits each batch in turn.
	 */
	protected abstract Collection<TSyncItem> gatherModifiedItemsCore(EnumSet<SyncOptions> options, WorkState workState);

	protected abstract void integrateSubmitResultCore(SyncSubmitResult<TSyncItem> submitResult, SyncClientSyncResult clientSyncResult, WorkState workState);

	protected abstract SyncMilestones getLastKnownMilestonesCore();

	protected abstract void integrateLatestPermissionsCore(Iterable<SyncPermission> permissions, SyncMilestone newLastPermissionMilestone, SyncClientSyncResult clientSyncResult, WorkState workState);

	/**
	 * Items arrive typed as ? extends SyncItem; unlike submit results, they are not cast to
	 * TSyncItem before reaching the subclass.
	 */
	protected abstract void integrateLatestItemsCore(Iterable<? extends SyncItem> items, SyncMilestone newLastItemMilestone, SyncClientSyncResult clientSyncResult, WorkState workState);

	/**
	 * SyncClient calls this again after each download pass and treats ids still returned, minus
	 * those already received, as outstanding.
	 */
	protected abstract Collection<String> getItemsNeedingDownloadCore(EnumSet<SyncOptions> options);

	protected abstract void deleteItemsNeedingDownloadCore(Iterable<String> itemIds);

	protected abstract void endSyncCore();

	protected abstract Collection<String> getSyncedItemIdsCore();

	protected abstract TSyncItem getSyncItemCore(String id);

	protected abstract void repairSyncItemCore(String id);

	/**
	 * SyncClient reads this once in its constructor, so a later change in the answer does not
	 * affect an existing client.
	 */
	protected abstract boolean supportsPatchingCore();

	protected abstract void countErrorsCore(SyncClientSyncResult syncClientSyncResult);

	protected abstract int countSyncItemStateCore(SyncClientItemState state);

	protected abstract String getServerRevisionCore();

	protected abstract void setServerRevisionCore(String revision);

	@Override
	public abstract SyncClientItemState getItemState(String itemId);

	@Override
	public abstract void setServerId(String serverId);

	@Override
	public abstract String getServerId();

	@Override
	public void setOnItemModified(ItemModifiedCallback callback) {
		m_itemModifiedCallback = callback;
	}

	@Override
	public abstract Collection<String> getItemIdsWithState(SyncClientItemState state);

	protected abstract void setItemState(String id, SyncClientItemState newState);

	/**
	 * Null until setOnItemModified is called; holds a single listener, and each call replaces the
	 * previous one.
	 */
	private ItemModifiedCallback m_itemModifiedCallback;
}
