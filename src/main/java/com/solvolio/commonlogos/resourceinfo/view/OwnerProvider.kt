/*
 * Wraps an owner-producing function and calls it again on each invocation instead of caching the
 * result.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
