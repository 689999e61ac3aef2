/*
 * Forwards to the wrapped owner producer, calling it afresh on each invoke with no caching.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
