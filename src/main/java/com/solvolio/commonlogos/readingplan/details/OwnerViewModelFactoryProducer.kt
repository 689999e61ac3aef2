package com.solvolio.commonlogos.readingplan.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the owner's default view model factory, falling back to the fragment's. */
internal class OwnerViewModelFactoryProducer(val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    /**
     * The cast resolves the lazy owner; an owner lacking HasDefaultViewModelProviderFactory falls
     * back to the fragment's factory.
     */
    override fun invoke() = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
