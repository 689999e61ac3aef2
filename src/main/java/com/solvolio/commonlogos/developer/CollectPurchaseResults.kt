/*
 * Watches purchase results while the owner is at least started. A success shows a toast only when
 * its value matches the fragment's pendingPurchaseSku, and that field is then cleared.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.store.models.StoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun DevelopmentToolsFragment.collectPurchaseResults(
    resultFlow: Flow<StoreResult<String?>?>,
    owner: LifecycleOwner
) {
    resultFlow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { result: StoreResult<String?>? ->
            when (result) {
                is StoreResult.Success -> {
                    // Only the SKU the fragment is waiting on counts; null and non-success results
                    // fall to the empty branch.
                    if (result.value == pendingPurchaseSku) {
                        Toast.makeText(
                            context,
                            "Successfully purchased: ${result.value}",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Cleared so that a repeated Success for the same SKU shows no second
                        // toast.
                        pendingPurchaseSku = null
                    }
                }
                else -> {}
            }
        }
}
