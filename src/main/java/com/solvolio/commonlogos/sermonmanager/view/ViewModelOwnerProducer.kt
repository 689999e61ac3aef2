/*
 * Turns any producer into a ViewModelStoreOwner producer by casting its result, so a result that
 * is not an owner makes the cast fail.
 */
package com.solvolio.commonlogos.sermonmanager.view

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer<T : Any?>(
    private val ownerProducer: () -> T
) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
