package com.solvolio.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Producer for ViewModelStoreOwner from the owner fragment.
 */
private class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    /**
     * Delegates on every call, so the owner is re-resolved each time rather than cached.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
