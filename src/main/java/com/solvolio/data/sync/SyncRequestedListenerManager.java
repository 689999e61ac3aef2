/*
 * Keeps a set of listeners, so adding the same one twice registers it once. notifySyncRequested
 * calls each listener's syncRequested with the given source.
 */
package com.solvolio.data.sync;

import com.google.common.collect.Sets;

import java.util.Set;

public final class SyncRequestedListenerManager {
    private static final String TAG = "SyncRequestedListenerManager";
    private static final boolean LOG_DEBUG = false;

    public interface SyncRequestedListener {
        void syncRequested(Object source);
    }

    private Set<SyncRequestedListener> m_listeners = Sets.newHashSet();

    public void addListener(SyncRequestedListener listener) {
        m_listeners.add(listener);
    }

    public void removeListener(SyncRequestedListener listener) {
        m_listeners.remove(listener);
    }

    public void notifySyncRequested(Object source) {
        // If a listener adds or removes listeners during this loop, the HashSet iterator throws
        // ConcurrentModificationException.
        for (SyncRequestedListener listener : m_listeners) {
            listener.syncRequested(source);
        }
    }
}
