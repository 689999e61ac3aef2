/*
 * Immutable holder of the values SyncClient copies in its constructor: upload delay, item cap per
 * submit, and an optional user event manager and event name.
 */
package com.solvolio.sync.client;

public class SyncClientSettings {
	public final long syncUploadDelay;
	/**
	 * SyncClient passes this to BatchTracker as the item limit per batch; no range is checked
	 * here.
	 */
	public final int maxItemsPerSubmit;
	/** The event manager used for user event tracking. */
	public final UserEventManager userEventManager;
	public final String userEventName;

	public SyncClientSettings(long syncUploadDelay, int maxItemsPerSubmit, UserEventManager userEventManager, String userEventName) {
		this.syncUploadDelay = syncUploadDelay;
		this.maxItemsPerSubmit = maxItemsPerSubmit;
		this.userEventManager = userEventManager;
		this.userEventName = userEventName;
	}

	/**
	 * Creates settings with default syncUploadDelay and maxItemsPerSubmit.
	 */
	public SyncClientSettings(UserEventManager userEventManager, String userEventName) {
		// Takes the delay from SyncManager.DEFAULT_SYNC_UPLOAD_DELAY and the item cap from
		// SyncClient.MAX_ITEMS_PER_SUBMIT, which is 100.
		this(SyncManager.DEFAULT_SYNC_UPLOAD_DELAY, SyncClient.MAX_ITEMS_PER_SUBMIT, userEventManager, userEventName);
	}
}
