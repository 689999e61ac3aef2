/*
 * Supplies the ViewModelStore of a lazily resolved owner, so the owner is looked up only when a
 * store is requested.
 */
package com.solvolio.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Producer for the owner's ViewModelStore.
 */
private class OwnerViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
