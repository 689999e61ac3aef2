/*
 * Wraps a producer as a function type, calling it anew on every invoke without caching.
 */
package com.solvolio.commonlogos.dashboard

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer()
}
