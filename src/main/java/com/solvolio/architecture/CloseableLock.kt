/*
 * Releases SinaiLock's lock on resourceId when closed, for example by a use block.
 */
package com.solvolio.architecture

import com.solvolio.utility.SinaiLock
import java.io.Closeable

class CloseableLock(val resourceId: String) : Closeable {
    override fun close() {
        SinaiLock.unlock(resourceId)
    }
}
