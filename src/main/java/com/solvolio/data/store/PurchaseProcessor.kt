package com.solvolio.data.store

import com.android.billingclient.api.Purchase

/**
 * Bound to GooglePurchaseListener in StoreModule. PurchaseRetryWorker passes isUserInitiated =
 * false and retries whenever this returns false.
 */
interface PurchaseProcessor {
    /**
     * Process a list of purchases and determine if they were successfully verified and fulfilled.
     * @param purchases List of purchases to process
     * @param isUserInitiated Whether the caller is the initiator of the purchase. False if the
     *     call originated from the purchase retry logic.
     * @return True if the purchases were successfully processed, false otherwise.
     */
    suspend fun processPurchases(
        purchases: List<Purchase>,
        isUserInitiated: Boolean = true
    ): Boolean
}
