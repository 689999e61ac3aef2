/*
 * Returns the lazy owner's view model store, resolving the owner on the first call and reusing it
 * afterwards.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return ownerDelegate.value.viewModelStore
  }
}
