/*
 * Supplies view model creation extras, using the explicit producer ahead of the owner's defaults.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasProducer<T : Any>(
    private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<T>
) : () -> CreationExtras {
    /**
     * The lazy owner is resolved only when no producer was given; an owner without a default
     * factory yields CreationExtras.Empty.
     */
    override fun invoke() =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
