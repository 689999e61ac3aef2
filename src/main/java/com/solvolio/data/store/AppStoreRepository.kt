package com.solvolio.data.store

import android.app.Activity
import com.solvolio.data.network.mobileapi.models.GetGoogleSubscriptionDetailsResponseDto
import com.solvolio.data.network.mobileapi.models.StoreProductDto
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.store.models.SubscriptionPrice
import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry

/**
 * Provides methods for buying/querying store items.
 */
interface AppStoreRepository {

    /**
     * Starts the purchase flow for the given product.
     *
     * @param product the product to purchase.
     * @param activity the top-most android UI activity.
     * @param telemetry analytics.
     *
     */
    suspend fun buyProduct(
        product: InAppProduct,
        activity: Activity,
        telemetry: ProductPurchaseTelemetry
    ) : StoreResult<Unit>

    /**
     * This returns a bare list rather than a StoreResult, so the return value carries no error for
     * the caller to inspect.
     */
    suspend fun getProductDetails(products: List<StoreProductDto>): List<InAppProduct.Product>?

    /**
     * Unlike the list lookup above, this single-SKU lookup wraps its product in a StoreResult.
     */
    suspend fun getSubscription(sku: String): StoreResult<InAppProduct.Subscription>

    suspend fun getPurchasedSubscription() : SubscriptionTier?

    suspend fun getPurchasedSubscriptionDetails() : GetGoogleSubscriptionDetailsResponseDto?

    suspend fun isFreeTrialEligible() : Boolean

    suspend fun getSubscriptionPrice(sku: String) : SubscriptionPrice?

    suspend fun hasFreeTrialOffer(sku: String) : Boolean

    suspend fun canPurchaseSubscription() : Boolean
}
