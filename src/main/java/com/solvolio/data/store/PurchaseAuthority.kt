/*
 * Exposes purchase outcomes, the purchases still in progress, and purchases to retry as flows that
 * callers observe.
 */
package com.solvolio.data.store

import com.android.billingclient.api.Purchase
import com.solvolio.data.store.models.StoreResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PurchaseAuthority {
    val purchaseResult: Flow<StoreResult<String?>>
    val purchasesInProgress: StateFlow<List<String>>
    val purchaseToRetry: Flow<Purchase>
}
