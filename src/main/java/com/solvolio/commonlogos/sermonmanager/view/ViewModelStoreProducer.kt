/*
 * Resolves the lazy owner and returns its view model store each time it is invoked.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer<T : ViewModelStoreOwner>(
    private val ownerDelegate: Lazy<T>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
