package com.solvolio.data.store

import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.network.mobileapi.models.UpsellMessageDto
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.InterstitialModel
import com.solvolio.data.store.models.InterstitialResult
import com.solvolio.data.store.models.MarketingInfo
import com.solvolio.data.store.models.ProductContentSection
import com.solvolio.data.store.models.ProductsModel
import com.solvolio.data.store.models.ProductsResult
import com.solvolio.data.store.models.StoreFeedItem
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.store.models.Subscription

import kotlinx.coroutines.flow.StateFlow

/**
 * Store access for products, feeds, interstitials, subscriptions and upsell messages. The
 * functions suspend, so callers need a coroutine. dashboardUpsellMessage is a StateFlow: it always
 * holds a current value, which may be null, and it skips a value equal to the one it last held.
 * getMarketingInfos may be called with no argument, because key defaults to null. searchProducts
 * takes its pagination token in next.
 */
interface LogosStoreRepository {
    /** Fetches a list of store products based on the search query, and pagination token */
    suspend fun searchProducts(query: StoreQuery, next: String?): StoreResult<ProductsModel>
    /** Fetches products content based on the ID */
    suspend fun getProductDetails(productId: String): ProductsResult<List<ProductContentSection>>
    /** Returns the product for the given resource ID. */
    suspend fun getResourceProductDetails(resourceId: String, sourceLocation: UILocation): InAppProduct.Product?
    /** Returns the store feed, an array of store feed items */
    suspend fun getStoreFeed(): List<StoreFeedItem>
    /** Returns the interstitial by ID. */
    suspend fun getInterstitial(id: String): InterstitialResult<InterstitialModel>
    /** Returns the application's owned subscription, if any exists. */
    suspend fun getOwnedSubscription(): Subscription?
    /** Returns whether the user is eligible for a free trial. */
    suspend fun isFreeTrialEligible(): Boolean
    /** Returns whether the subscription upsell is enabled. */
    suspend fun isSubscriptionUpsellEnabled(): Boolean
    /** Returns whether a subscription price change should be checked for. */
    suspend fun shouldCheckForSubscriptionPriceChange(): Boolean
    /** Returns a list of suggested organic marketing campaigns. */
    suspend fun getMarketingInfos(key: String? = null): List<MarketingInfo>?
    /** Returns the upsell message for insights. */
    suspend fun getInsightsUpsellMessage(): UpsellMessageDto?
    /** Returns the upsell message for word info. */
    suspend fun getWordInfoUpsellMessage(): UpsellMessageDto?
    /**Returns the dashboard upsell message. */
    val dashboardUpsellMessage: StateFlow<UpsellMessageDto?>
}
