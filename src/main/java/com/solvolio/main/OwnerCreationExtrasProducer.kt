package com.solvolio.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Producer for CreationExtras from the owner's HasDefaultViewModelProviderFactory.
 *
 * If an extrasProducer is provided (from viewModels()), it takes precedence.
 * Otherwise, falls back to the owner's defaults.
 */
private class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An explicit producer wins, and in that case the owner is never resolved.
        val explicit = extrasProducer?.invoke()
        if (explicit != null) return explicit

        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without default-factory support get empty extras instead of an error.
            CreationExtras.Empty
        }
    }
}
