package com.solvolio.utility

import java.io.Closeable

/**
 * Adapts [SinaiLock.unlock] to the [Closeable] pattern so that a held lock can be released on close.
 */
class CloseableLock(val resourceId: String) : Closeable {
    /**
     * @see [Closeable.close]
     */
    override fun close() {
        // Must run on the thread that locked; ReentrantLock throws IllegalMonitorStateException
        // otherwise.
        SinaiLock.unlock(resourceId)
    }
}
