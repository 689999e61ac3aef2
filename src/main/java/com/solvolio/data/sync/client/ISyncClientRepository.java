package com.solvolio.data.sync.client;

import com.solvolio.core.utility.IWorkState;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncMilestone;
import com.solvolio.data.sync.SyncMilestones;
import com.solvolio.data.sync.SyncPermission;
import com.solvolio.data.sync.SyncSubmitResult;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Per-item-type client store used by a sync pass. The begin/end calls bracket each pass.
 */
public interface ISyncClientRepository {
	void beginSync();

	Collection<SyncItem> gatherModifiedItems(EnumSet<SyncOptions> options, IWorkState workState);

	String getClientId();

	/**
	 * Applies items downloaded from the server up to the given milestone and records counts in
	 * syncResult.
	 */
	void integrateLatestItems(
		Iterable<? extends SyncItem> items,
		SyncMilestone milestone,
		SyncClientSyncResult syncResult,
		IWorkState workState);

	void integrateLatestPermissions(
		Iterable<SyncPermission> permissions,
		SyncMilestone milestone,
		SyncClientSyncResult syncResult,
		IWorkState workState);

	/**
	 * Applies the server's reply to a submit: successes, conflicts and errors.
	 */
	void integrateSubmitResult(
		SyncSubmitResult<? extends SyncItem> submitResult,
		SyncClientSyncResult syncResult,
		IWorkState workState);

	SyncMilestones getLastKnownMilestones();

	/**
	 * Gets the unique identifier of the server.
	 *
	 * @return Unique identifier of the server.
	 */
	String getServerId();

	/**
	 * Sets the unique identifier of the server.
	 *
	 * @param serverId Unique identifier of the server.
	 */
	void setServerId(String serverId);

	/**
	 * Gets the latest revision number of the server.
	 *
	 * @return Latest revision number of the server.
	 */
	String getServerRevision();

	/**
	 * Sets the latest revision number of the server.
	 *
	 * @param revision Latest revision number of the server.
	 */
	void setServerRevision(String revision);

	/**
	* Gets the ids of the items that still need to be downloaded from the server.
	*/
	Collection<String> getItemsNeedingDownload(EnumSet<SyncOptions> options);

	/**
	 * Removes the given ids from the set returned by getItemsNeedingDownload.
	 */
	void deleteItemsNeedingDownload(Iterable<String> itemIds);

	SyncClientItemState getItemState(String syncId);

	Collection<String> getItemIdsWithState(SyncClientItemState state);

	/**
	 * Returns the number of items underlying this repository that have the given state.
	 */
	int countSyncItemState(SyncClientItemState state);

	void endSync();

	Collection<String> getSyncedItemIds();

	/**
	* Get a reference to a specific item with this manager's type and given by the provided SyncId.
	*/
	SyncItem getSyncItem(String itemId);

	/**
	 * Called for an item found in a bad state so the repository can reset it.
	 */
	void repairSyncItem(String itemId);

	void setOnItemModified(ItemModifiedCallback callback);

	/**
	 * Returns a human-friendly name for the type of sync items handled by this repository.
	 *
	 * @return Name of the type of sync items handled by this repository.
	 */
	String getSyncItemName();

	/**
	 * Returns a human-friendly name of the user associated with this repository.
	 *
	 * @return Name of the user associated with this repository.
	 */
	String getUserReadableName();

	/**
	 * Returns the name of the database used to store the SyncItems in this repository.
	 *
	 * @return Name of database used to store the SyncItems in this repository.
	 */
	String getDatabaseName();

	/**
	 * Returns whether the ISyncService should patch items.
	 *
	 * @return True if ISyncService should patch items, false otherwise.
	 */
	boolean supportsPatching();

	/**
	 * Adds this repository's error counts to syncResult.
	 */
	void countErrors(SyncClientSyncResult syncResult);

	interface ItemModifiedCallback {
		void onItemModified();
	}
}
