/*
 * Resolves a ViewModelProvider.Factory on demand: each call reads the owner delegate and returns
 * that owner's default factory when the owner offers one, or else the fragment's own default
 * factory.
 */
package com.solvolio.commonlogos.sermons.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default view model factory, falling back to the fragment's own.
 */
class SermonEditorPanelViewModelFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy here rather than in the constructor delays creating the owner until a
        // factory is first requested.
        val owner = ownerDelegate.value
        return owner.let { it as? HasDefaultViewModelProviderFactory }
            ?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
