/*
 * Models the kinds of entries a store feed can hold as a closed set of data classes, so a `when`
 * over StoreFeedItem can be exhaustive without an else branch.
 */
package com.solvolio.data.store.models

import kotlinx.coroutines.flow.MutableStateFlow

sealed interface StoreFeedItem {
    /**
     * The products field has two null levels: a null flow means no flow is attached, while a null
     * value inside the flow is distinct from an empty list.
     */
    data class Category(
        val id: String,
        val title: String? = null,
        val query: StoreQuery,
        val seeAllQuery: StoreQuery? = null,
        val products: MutableStateFlow<List<InAppProduct.Product>?>? = null,
    ) : StoreFeedItem

    data class Promotion(val promotions: List<StorePromotion>) : StoreFeedItem

    /**
     * Because price defaults to null, an Interstitial can be built before its price text is known.
     */
    data class Interstitial(
        val id: String,
        val title: String,
        val subtitle: String?,
        val thumbnailURL: String,
        val callOutImageURL: String?,
        val resourceId: String,
        val productId: String,
        val sku: String,
        val includedResourceIds: List<String>?,
        val thresholdPercent: Int,
        val price: String? = null,
    ) : StoreFeedItem

    data class Subscription(
        val id: String,
        val title: String,
        val subtitle: String?,
        val thumbnailURL: String,
        val callOutImageURL: String?,
        val marketingInfos: List<MarketingInfo>,
        val price: SubscriptionPrice? = null,
        val inAppSubscription: InAppProduct.Subscription? = null,
    ) : StoreFeedItem
}
