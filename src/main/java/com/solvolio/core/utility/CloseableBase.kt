/*
 * Keeps a closed flag that subclasses check through verifyNotClosed, which throws
 * IllegalStateException once close has run.
 */
package com.solvolio.core.utility

import java.io.Closeable

abstract class CloseableBase : Closeable {
    private var isClosed = false

    override fun close() {
        isClosed = true
    }

    protected fun verifyNotClosed() {
        check(!isClosed)
    }

    protected fun isClosed(): Boolean { return isClosed }
}
