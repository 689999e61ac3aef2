package com.solvolio.data.sync.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract public class SyncManagerBase {
	/**
	 * Static, so one lock is shared by every manager instance, not just this one.
	 */
	private static final Object s_mutex = new Object();

	/**
	 * Copy-on-write lets raiseStateChanged iterate over a snapshot while listeners are added or
	 * removed.
	 */
	private List<StateChangedListener> m_stateChangedListeners = new CopyOnWriteArrayList<>();

	public void addOnStateChangedListener(StateChangedListener listener) {
		synchronized (s_mutex) {
			m_stateChangedListeners.add(listener);
		}
	}

	public void removeOnStateChangedListener(StateChangedListener listener) {
		synchronized (s_mutex) {
			m_stateChangedListeners.remove(listener);
		}
	}

	@SuppressWarnings("WeakerAccess")
	public void raiseStateChanged(SyncManagerState newState) {
		// Listeners run under the shared lock. A listener that waits on another thread that needs
		// this lock will deadlock, and an exception from a listener skips the rest.
		synchronized (s_mutex) {
			for (StateChangedListener listener : m_stateChangedListeners) {
				listener.stateChanged(newState);
			}
		}
	}

	/*
	* Gets the state of the SyncManager.
	*/
	public abstract SyncManagerState getState();

	/**
	* Gets a list of all SyncClients related to the SyncManager, along with their state.
	*/
	public abstract List<SyncClientState> getSyncClientStates();

	/**
	* Forces the SyncManager to update all licensed sync clients.
	*/
	public abstract void updateLicensedSyncClients();
	public abstract void syncNow();
	/**
	 * Returns a success flag for syncing the named clients.
	 */
	public abstract boolean syncNowSynchronous(List<String> syncClientNames);

	/**
	* Attempts to update the UserEvents folder and synchronize down any changes.
	*/
	public abstract void updateUserEventsAndSyncDown();
}
