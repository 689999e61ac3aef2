/*
 * Declares the server side of a sync: connect and disconnect, fetch latest items from the given
 * milestones, and submit items with the given patch settings. Each operation takes an IWorkState.
 * Every method except getServerId and disconnect declares the checked SyncClientException.
 */
package com.solvolio.data.sync.client;

import com.solvolio.core.utility.IWorkState;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncLatestItemsSettings;
import com.solvolio.data.sync.SyncMilestones;
import com.solvolio.data.sync.SyncSubmitItemsSettings;
import com.solvolio.data.sync.SyncSubmitResult;

public interface ISyncService {
	String getServerId();

	SyncLatestItemsResult<? extends SyncItem> getLatestItems(
		SyncMilestones milestones,
		SyncLatestItemsSettings latestItemSettings,
		IWorkState workState) throws SyncClientException;

	SyncSubmitResult<? extends SyncItem> submitItems(
		Iterable<SyncItem> items,
		SyncSubmitItemsSettings submitItemsSettings,
		IWorkState workState) throws SyncClientException;

	void connect(IWorkState workState) throws SyncClientException;

	/**
	 * disconnect declares no checked exception, so callers need no catch block around it.
	 */
	void disconnect(IWorkState workState);
}
