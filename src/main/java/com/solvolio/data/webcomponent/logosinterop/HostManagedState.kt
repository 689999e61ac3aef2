/*
 * Holds a state value on the native side and pushes its serialized form to the web page as an
 * event on the interop. Each mutation runs under a lock, compares the old and new values with
 * equals, and asks syncCaller to sync only when they differ. The page can request a resync by
 * sending the refresh event in the same namespace. A sync copies the value under the lock, then
 * serializes and sends it outside the lock. After destroy, reads and mutations throw and the
 * scheduled sync is cancelled.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.solvolio.core.utility.DispatcherCaller
import java.lang.ref.WeakReference

/**
 * A class that manages a state object that is hosted by the Android app but used by the injected WebView
 */
class HostManagedState<TState>(
    interop: LogosInterop,
    initialState: TState,
    private val namespace: String = "common-component-interop",
    private val serialize: (TState) -> String,
    copy: (TState) -> TState = { it }
) {
    private val copier = copy
    // Held weakly so this object does not keep the interop and its WebView alive; once it is
    // collected, doSyncState returns without sending.
    private val interop = WeakReference(interop)
    private val lock = Object()
    private var isDestroyed = false
    private var stateValue = initialState
    private val syncCaller = DispatcherCaller(0L) { doSyncState() }

    init {
        interop.addEventHandler("logos.$namespace.refreshHostManagedState") { syncCaller.callSoon() }
    }

    // With the default copy lambda this returns the live instance, so changing it in place skips
    // change detection and no sync is sent.
    val copy get() = synchronized(lock) {
        check(!isDestroyed) { "HostManagedState has been destroyed" }
        copier(stateValue)
    }

    fun mutate(updateState: (TState) -> TState) {
        synchronized(lock) {
            check(!isDestroyed) { "HostManagedState has been destroyed" }
            val oldValue = stateValue
            stateValue = updateState(stateValue)
            // If updateState returns a value equal to the old one, the early return inside
            // synchronized skips the sync entirely.
            val isChanged = stateValue != oldValue
            if (!isChanged)
                return
        }
        // Called outside the lock so scheduling never runs while the lock is held.
        syncCaller.callSoon()
    }

    fun destroy() {
        synchronized(lock) {
            isDestroyed = true
        }
        syncCaller.cancel()
    }

    private fun doSyncState() {
        val interop = interop.get() ?: return
        val copy = synchronized(lock) {
            // synchronized is inline, so this return leaves doSyncState, and nothing is sent after
            // destroy.
            if (isDestroyed) return
            copier(stateValue)
        }
        // Serialization runs on the copy outside the lock, so a slow serializer does not block
        // mutate.
        val state = serialize(copy)
        interop.sendEvent("logos.$namespace.updateManagedHostState", state)
    }

}
