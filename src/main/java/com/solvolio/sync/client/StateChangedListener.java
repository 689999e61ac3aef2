package com.solvolio.sync.client;

/**
 * Told when a sync manager's state changes.
 */
public interface StateChangedListener {
	void stateChanged(SyncManagerState newState);
}
