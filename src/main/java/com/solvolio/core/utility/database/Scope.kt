package com.solvolio.core.utility.database

import java.io.Closeable

// Runs the given action once, when closed.
class Scope(private var action: Runnable?) : Closeable {
    /**
     * Clearing after running makes later closes no-ops; an action that throws stays set.
     */
    @Synchronized
    override fun close() {
        action?.run()
        action = null
    }

    companion object
}
