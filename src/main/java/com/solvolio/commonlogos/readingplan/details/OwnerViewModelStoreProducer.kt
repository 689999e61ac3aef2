package com.solvolio.commonlogos.readingplan.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the lazily resolved owner's view model store. */
internal class OwnerViewModelStoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * The first call resolves the owner; later calls reuse that same owner.
     */
    override fun invoke() = ownerLazy.value.viewModelStore
}
