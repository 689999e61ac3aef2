package com.solvolio.data.sync.client;

public enum SyncManagerState {
	/**
	* The SyncManager is configured for syncing but is not active.
	*/
	Inactive,

	/**
	* The SyncManager has done all synchronization possible until the next sync is triggered.
	*/
	Idle,

	/**
	* A sync has been requested and will begin soon.
	*/
	Pending,

	/**
	* A sync is in progress.
	*/
	Syncing,

	/**
	* An error has happened attempting to sync.
	*/
	Error,

	/**
	* The SyncManager was stopped or disposed, and will not perform any future operations.
	*/
	Stopped;

	/**
	 * The value is the ordinal, so reordering or inserting constants changes the numbers stored or
	 * sent elsewhere.
	 */
	public int getValue() {
		return this.ordinal();
	}

	public static SyncManagerState forValue(int value) {
		// Throws ArrayIndexOutOfBoundsException for any value outside 0 to 5.
		return values()[value];
	}
}
