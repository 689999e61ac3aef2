package com.solvolio.utility

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Reentrant locks keyed by resource id, shared across the application.
 */
object SinaiLock {

    //One lock per resource id
    private val SINAI_RESOURCE_LOCKS: ConcurrentMap<String, ReentrantLock> = ConcurrentHashMap()

    /**
     * Performs a thread-safe, reentrant lock on the particular [resourceId] within this application, blocking the
     * current thread until the lock is available. The returned [CloseableLock] releases it.
     */
    fun lock(resourceId: String): CloseableLock {
        //Obtain a ReentrantLock object that will provide the synchronized behavior needed
        val lock: ReentrantLock = (SINAI_RESOURCE_LOCKS[resourceId]
            ?: ReentrantLock().let { newLock ->
                //Put it in the collection so that it can be reused; another thread may have stored one first
                val oldLock = SINAI_RESOURCE_LOCKS.putIfAbsent(resourceId, newLock)
                // If another thread stored a lock first, that one is used, so every thread shares
                // one lock per id.
                oldLock ?: newLock
            })

        // Blocks until the lock is available. Being reentrant, every lock call needs a matching
        // close.
        lock.lock()
        return CloseableLock(resourceId)
    }

    /**
     * Release the [ReentrantLock] held by the current thread for the provided [resourceId].
     */
    fun unlock(resourceId: String) {
        // An unknown id is ignored. Locks stay in the map after unlock so they can be reused.
        SINAI_RESOURCE_LOCKS[resourceId]?.unlock()
    }

    /**
     * Intended for functions that require the caller to first obtain the lock; currently performs no check.
     *
     * @param resourceId Resource identifier corresponding to the Sinai Locking process
     */
    fun verifyLocked(resourceId: String) {
    }
}
