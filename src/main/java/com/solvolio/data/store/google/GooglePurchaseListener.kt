/*
 * Receives purchase updates from the Play billing client and turns them into StoreResult events.
 * Each callback runs in a main-scope coroutine and is sorted by response code. Successful batches
 * go through processPurchases, which hands each purchase to the repository and lists its products
 * in purchasesInProgress meanwhile. Outcomes go out on purchaseResult, and failed user-initiated
 * purchases also go to purchaseToRetry.
 */
package com.solvolio.data.store.google

import android.util.Log
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.PurchaseProcessor
import com.solvolio.data.store.models.StoreResult
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GooglePurchaseListener(
    private val repository: Provider<GoogleStoreRepository>,
) :
    PurchasesUpdatedListener,
    PurchaseAuthority,
    PurchaseProcessor {

    /**
     * The non-suspending billing callback launches here so it can call the suspending emits and
     * the repository.
     */
    private val coroutineScope: CoroutineScope = MainScope()
    /**
     * Emits only suspend once five results wait on a slow subscriber; with no subscriber at all,
     * results are dropped.
     */
    override val purchaseResult: SharedFlow<StoreResult<String>> =
        MutableSharedFlow<StoreResult<String>>(extraBufferCapacity = 5)
    override val purchasesInProgress: StateFlow<List<String>> =
        MutableStateFlow(emptyList())
    /**
     * Has no buffer, so each emit suspends until every subscriber takes the purchase and is lost
     * if none is subscribed.
     */
    override val purchaseToRetry: SharedFlow<Purchase> =
        MutableSharedFlow()

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        coroutineScope.launch {
            when {
                // Checked before the general non-OK branch so the repository records the abort,
                // which toUnsuccessfulResult alone would not do.
                result.responseCode == BillingResponseCode.USER_CANCELED -> {
                    repository.get().recordPurchaseAborted()
                    (purchaseResult as MutableSharedFlow).emit(StoreResult.Cancelled)
                }
                result.responseCode != BillingResponseCode.OK -> {
                    Log.e(TAG, "Google play store purchase failed: ${result.debugMessage}")
                    (purchaseResult as MutableSharedFlow).emit(result.toUnsuccessfulResult())
                }
                // An OK response with a null or empty list yields ServerError.
                purchases.isNullOrEmpty() ->
                    (purchaseResult as MutableSharedFlow).emit(StoreResult.Failure.ServerError)
                else -> processPurchases(purchases)
            }
        }
    }

    override suspend fun processPurchases(
        purchases: List<Purchase>,
        isUserInitiated: Boolean
    ): Boolean {
        // Stays true only if no purchase fails, so an empty list returns true.
        var success = true
        for (purchase in purchases) {
            // Products are added before the repository call and removed after it; e.g. with [a] in
            // progress and products [b], the list becomes [a, b], then [a].
            val skuIds = purchase.products
            (purchasesInProgress as MutableStateFlow).emit(
                (purchasesInProgress.value union skuIds).toList()
            )

            // Results other than Success or Failure emit nothing but still clear the in-progress
            // entries below.
            when (val result = repository.get().processPurchase(purchase)) {
                is StoreResult.Success ->
                    (purchaseResult as MutableSharedFlow).emit(StoreResult.Success(skuIds.first()))
                is StoreResult.Failure -> {
                    (purchaseResult as MutableSharedFlow).emit(result)
                    success = false
                    // Only user-initiated purchases are offered for retry.
                    if (isUserInitiated)
                        (purchaseToRetry as MutableSharedFlow).emit(purchase)
                }
                else -> {}
            }

            (purchasesInProgress as MutableStateFlow).emit(
                purchasesInProgress.value - skuIds.toSet()
            )
        }
        return success
    }

    companion object {
        private val TAG = GooglePurchaseListener::class.java.name
    }
}
