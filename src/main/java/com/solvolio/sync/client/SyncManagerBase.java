package com.solvolio.sync.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for sync managers; raises state changed events.
 *
 */
public abstract class SyncManagerBase {
	/**
	 * Static, so one lock is shared by every manager. Raising on one instance blocks listener
	 * changes on all of them.
	 */
	private static final Object s_mutex = new Object();
	
	private List<StateChangedListener> m_stateChangedListeners = new CopyOnWriteArrayList<StateChangedListener>();
	
	/** Adds the specified listener to receive state changed events from this instance. */
	public void addOnStateChangedListener(StateChangedListener listener) {
		synchronized (s_mutex) {
			m_stateChangedListeners.add(listener);
		}
	}

	/** Removes the specified listener from receiving state changed events from this instance. */	
	public void removeOnStateChangedListener(StateChangedListener listener) {
		synchronized (s_mutex) {
			m_stateChangedListeners.remove(listener);
		}
	}
	
	/**
	 * Listeners run on the caller's thread, often the sync thread, and a slow listener delays
	 * syncing. The copy-on-write list lets a listener remove itself during the loop.
	 */
	public void raiseStateChanged(final SyncManagerState state) {
		synchronized (s_mutex) {
			for (StateChangedListener l : m_stateChangedListeners){
					l.stateChanged(state);
				}
		}
			
	}
	
    /** Gets the sync manager state. */
    public abstract SyncManagerState getState();
    
    /** 
     * Gets the states of each sync client.
     */
    public abstract List<SyncClientState> getSyncClientStates();
    
    /** Causes the sync manager to download and upload clients immediately if their intervals have expired. */
    public abstract void syncNow();
    
    /** 
     * Synchronous version of {@link #syncNow()}.
     */
    public abstract boolean syncNowSynchronous(List<String> tags);
}
