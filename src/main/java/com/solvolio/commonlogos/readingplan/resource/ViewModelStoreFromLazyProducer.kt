/*
 * Reads the ViewModelStore from a lazily resolved owner, which is first created on the first
 * invoke rather than at construction.
 */
package com.solvolio.commonlogos.readingplan.resource

import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromLazyProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
