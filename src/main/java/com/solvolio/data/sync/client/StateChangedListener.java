package com.solvolio.data.sync.client;

/**
 * Called for every state change of a SyncManagerBase while its listener lock is held.
 */
public interface StateChangedListener {
	/**
	* @param newState The new state of the SyncManager
	*/
	void stateChanged(SyncManagerState newState);
}
