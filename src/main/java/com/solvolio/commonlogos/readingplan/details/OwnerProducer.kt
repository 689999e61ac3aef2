package com.solvolio.commonlogos.readingplan.details

import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view model store owner from the given producer. */
internal class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Calls the wrapped producer on every invoke; the owner is not cached here.
     */
    override fun invoke() = ownerProducer()
}
