package com.solvolio.sync.client;

import com.solvolio.core.utility.IWorkState;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncLatestItemsResult;
import com.solvolio.sync.SyncLatestItemsSettings;
import com.solvolio.sync.SyncMilestones;
import com.solvolio.sync.SyncSubmitItemsSettings;
import com.solvolio.sync.SyncSubmitResult;
import com.solvolio.utility.asyncwork.WorkState;

/**
 * The server side of a sync client: connects to a sync service, uploads modified items and
 * downloads the items changed since the client's milestones.
 */
public interface ISyncService {
	/**
	 * The ID of the server connected to; null before connect.
	 */
	String getServerId();

	SyncLatestItemsResult<? extends SyncItem> getLatestItems(
		SyncMilestones milestones,
		SyncLatestItemsSettings latestItemSettings,
		IWorkState workState) throws SyncClientException;

	SyncSubmitResult<? extends SyncItem> submitItems(
		Iterable<SyncItem> items,
		SyncSubmitItemsSettings submitItemsSettings,
		WorkState workState) throws SyncClientException;

	void connect(WorkState workState) throws SyncClientException;

	void disconnect(WorkState workState);
}
