/*
 * Resolves the ViewModelProvider.Factory for a view model delegate as a zero-argument function
 * object: each invoke reads the lazy owner and asks it for its default factory, and the fragment's
 * own default factory is the fallback.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Uses the owner's default factory when it has one, otherwise the fragment's.
class SermonManagerPanelFragmentDefaultFactory(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner, so invoke must not run before that owner can be
        // resolved.
        var vmOwner: ViewModelStoreOwner = ownerDelegate.value
        var vmHasFactory: HasDefaultViewModelProviderFactory? = vmOwner as? HasDefaultViewModelProviderFactory
        if (vmHasFactory != null) {
            var foundFactory: ViewModelProvider.Factory? = vmHasFactory!!.defaultViewModelProviderFactory
            if (foundFactory != null) return foundFactory
        }
        return thisViewModels.defaultViewModelProviderFactory
    }
}
