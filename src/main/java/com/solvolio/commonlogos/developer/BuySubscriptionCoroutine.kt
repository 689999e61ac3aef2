/*
 * Buys the subscription for a marketing SKU. It looks up the subscription in the store, then
 * starts the purchase on the fragment's activity with debug-sourced telemetry, and on success
 * records the SKU as the fragment's pending purchase.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast

import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.models.MarketingInfo
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry

suspend fun buySubscriptionCoroutine(
    fragment: DevelopmentToolsFragment,
    store: AppStoreRepository,
    marketingInfo: MarketingInfo
) {
    val getSubscriptionResult = store.getSubscription(marketingInfo.sku)
    // A failed lookup shows the whole result in a toast and returns before buyProduct runs.
    if (getSubscriptionResult !is StoreResult.Success) {
        Toast.makeText(fragment.context, "Failed to get subscription details: $getSubscriptionResult", Toast.LENGTH_SHORT).show()
        return
    }
    val result = store.buyProduct(
        getSubscriptionResult.value,
        fragment.requireActivity(),
        ProductPurchaseTelemetry(
            source = StorefrontPurchased.Source.DEBUG
        )
    )
    if (result is StoreResult.Success) {
        // Only a successful purchase sets pendingPurchaseSku; on failure a toast names the
        // result's class.
        fragment.pendingPurchaseSku = marketingInfo.sku
    } else {
        Toast.makeText(fragment.context, "Failed to buy product: ${result::class.simpleName ?: result}", Toast.LENGTH_SHORT).show()
    }
}
