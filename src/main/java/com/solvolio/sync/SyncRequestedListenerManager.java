/*
 * Keeps a set of listeners and calls syncRequested on each one with the same parameter whenever
 * notifySyncRequested runs.
 */
package com.solvolio.sync;

import com.google.common.collect.Sets;

import java.util.Set;

public final class SyncRequestedListenerManager {
	private static final String TAG = "SyncRequestedListenerManager";
	private static final boolean LOG_DEBUG = false;

	/**
	 * As a hash set, a listener added twice is registered and notified once, and the order of
	 * notification is unspecified.
	 */
	private Set<SyncRequestedListener> m_listeners = Sets.newHashSet();

	public void addListener(SyncRequestedListener listener) {
		m_listeners.add(listener);
	}

	public void removeListener(SyncRequestedListener listener) {
		m_listeners.remove(listener);
	}

	/**
	 * Listeners must not add or remove listeners from inside syncRequested, because the set is
	 * being iterated and a HashSet iterator then throws ConcurrentModificationException.
	 */
	public void notifySyncRequested(Object parameter) {
		for (SyncRequestedListener listener : m_listeners) {
			listener.syncRequested(parameter);
		}
	}

	public interface SyncRequestedListener {
		public void syncRequested(Object parameter);
	}
}
