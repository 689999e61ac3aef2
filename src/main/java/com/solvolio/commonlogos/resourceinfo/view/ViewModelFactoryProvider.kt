/*
 * Chooses the view model factory: the owner's default factory when the lazily resolved owner
 * provides one, otherwise the fragment's own default factory.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

internal class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
  lateinit var thisViewModels: Fragment
  lateinit var ownerDelegate: Lazy<ViewModelStoreOwner>

  /**
   * Both lateinit fields must be assigned before this runs, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  override fun invoke(): ViewModelProvider.Factory {
    return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: thisViewModels.defaultViewModelProviderFactory
  }
}
