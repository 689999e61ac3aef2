/*
 * Supplies a ViewModelProvider.Factory for a lazily resolved owner: the owner's own default
 * factory when it provides one, otherwise the given fragment's default factory.
 */
package com.solvolio.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Producer for the owner's ViewModelProvider.Factory.
 */
private class OwnerViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            // An owner that only implements ViewModelStoreOwner has no default factory, so the
            // fragment's factory is used.
            fragment.defaultViewModelProviderFactory
        }
    }
}
