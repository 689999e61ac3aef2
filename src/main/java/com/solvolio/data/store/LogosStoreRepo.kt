/*
 * Serves the in-app store by combining a remote mobile API client with an optional platform
 * billing repository. It covers search, product details, interstitials, marketing content, upsell
 * messages and the user's subscription tier. Store configuration is fetched at construction and
 * again on every license-change signal. Each fetch is cached as a Deferred and pushed into a
 * StateFlow, from which the dashboard upsell message is derived. Configuration-backed getters go
 * through getStoreConfiguration, which reuses the cached request or starts a new one. When
 * appStoreRepository is null, billing-backed calls return false, null or a failure, and search
 * results are mapped directly from the API DTOs.
 */
package com.solvolio.data.store

import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import com.solvolio.data.network.mobileapi.models.SearchStoreRequestDto
import com.solvolio.data.network.mobileapi.models.StoreConfigurationDto
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.network.mobileapi.models.UpsellMessageDto
import com.solvolio.data.store.google.models.toModel
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.IncludedItemModel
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
import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.data.store.models.toDto
import com.solvolio.data.store.models.toModel
import com.solvolio.data.store.models.toModelOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Implements LogosStoreRepository; appStoreRepository is nullable, so every billing call below
 * needs a fallback for its absence.
 */
class LogosStoreRepo(
    internal val mobileApiClient: MobileApiClient,
    internal val storeConfiguration: StoreConfiguration,
    internal val appStoreRepository: AppStoreRepository?,
    private val licenseManager: ILicenseManager,
    private val productConfiguration: ISharedProductConfiguration
) : LogosStoreRepository {

    /**
     * Holds the most recent configuration request and is replaced on every loadStoreConfiguration
     * call; it is null until the first load starts.
     */
    internal var cachedConfiguration: Deferred<StoreConfigurationDto?>? = null
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so the launch, async and stateIn work
     * here runs on the main dispatcher, and one failed child does not cancel its siblings.
     */
    private val coroutineScope = MainScope()
    /**
     * Evaluated once, at construction: false if PLG is disabled or there is no billing repository,
     * otherwise whatever the repository reports; later changes are not re-read.
     */
    private val isSubscriptionUpsellEnabledDeferred : Deferred<Boolean> = coroutineScope.async<Boolean> {
        if (!storeConfiguration.isPLGEnabled) return@async false
        appStoreRepository?.canPurchaseSubscription() ?: false
    }

    /**
     * Set to whatever each request returns, so a request that yields null clears a previously
     * published configuration.
     */
    internal val storeConfigurationFlow = MutableStateFlow<StoreConfigurationDto?>(null)

    /**
     * Eagerly starts collecting immediately; emits null until a configuration arrives, or whenever
     * the configuration has no upsell messages.
     */
    override val dashboardUpsellMessage: StateFlow<UpsellMessageDto?> =
        storeConfigurationFlow
            .map { it?.upsellMessages?.dashboardUpsellMessage }
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * The first load runs before the license signal is collected; collectLatest cancels a reload
     * still in flight when a new signal arrives, which cancels its Deferred, and
     * getStoreConfiguration then treats that Deferred as unusable.
     */
    init {
        coroutineScope.launch {
            loadStoreConfiguration()

            licenseManager.licensesChangedSignal.collectLatest {
                loadStoreConfiguration()
            }
        }
    }

    /**
     * Suspends until the construction-time check has finished.
     */
    override suspend fun isSubscriptionUpsellEnabled(): Boolean = isSubscriptionUpsellEnabledDeferred.await()

    override suspend fun isFreeTrialEligible(): Boolean {
        // With no billing repository, the elvis return yields false without asking any store.
        return appStoreRepository?.isFreeTrialEligible() ?: return false
    }

    /**
     * Two lookups: the API maps the resource to a SKU, then the billing repository resolves that
     * single SKU; null on API failure, no product, no repository, or an empty detail list.
     */
    override suspend fun getResourceProductDetails(resourceId: String, sourceLocation: UILocation): InAppProduct.Product? {
        return mobileApiClient.getProductForResource(resourceId, storeConfiguration.storeFront, sourceLocation)
            .getOrNull()?.product?.let { sku ->
                appStoreRepository?.getProductDetails(listOf(sku))?.firstOrNull()
            }
    }

    override suspend fun searchProducts(
        query: StoreQuery,
        next: String?
    ): StoreResult<ProductsModel> {
        // Storefront and language come from the fixed store configuration; next is the paging
        // cursor taken from a previous result's next.
        val searchStoreQueryDto = SearchStoreRequestDto(
            query = query.query,
            mobileStorefront = storeConfiguration.storeFront,
            preferredLanguages = listOf(storeConfiguration.language),
            facets = query.queryFacets?.map { it.toDto() },
            sort = query.sort?.toDto(),
            excludeOtherStorefronts = query.excludeOtherStorefronts,
            excludeOwnedProducts = query.excludeOwnedProducts,
            limit = query.limit,
            next = next
        )

        // Any API error collapses to ServerError, and its detail is discarded.
        val searchStoreDto = mobileApiClient.searchStore(searchStoreQueryDto).getOrElse {
            return StoreResult.Failure.ServerError
        }
        // An empty page skips the billing lookup but still passes total and next through, so
        // paging can continue.
        if (searchStoreDto.products.isEmpty()) {
            return StoreResult.Success(ProductsModel(
                total = searchStoreDto.total,
                products = emptyList(),
                next = searchStoreDto.next
            ))
        }
        // With a repository, its list is used as returned; without one, each DTO is mapped
        // locally, carrying the external-link flag.
        val inAppProducts = appStoreRepository
            ?.getProductDetails(searchStoreDto.products)
            ?: searchStoreDto.products.map { it.toModel(supportsExternalLink = storeConfiguration.isExternalLinkEnabled) }
        return StoreResult.Success(ProductsModel(
            total = searchStoreDto.total,
            products = inAppProducts,
            next = searchStoreDto.next
        ))
    }

    /**
     * Each content section becomes a heading and description; the HTML content is passed through
     * unchanged.
     */
    override suspend fun getProductDetails(productId: String): ProductsResult<List<ProductContentSection>> {
        val productDetails = mobileApiClient.getProductDetails(productId, storeConfiguration.storeFront).getOrElse {
            return ProductsResult.Failure.ServerError
        }
        return ProductsResult.Success(productDetails.contentSections.map {
            ProductContentSection(
                heading = it.title,
                description = it.htmlContent
            )
        })
    }

    override suspend fun getInsightsUpsellMessage(): UpsellMessageDto? {
        return getStoreConfiguration()?.upsellMessages?.insightsUpsellMessage
    }

    override suspend fun getWordInfoUpsellMessage(): UpsellMessageDto? {
        return getStoreConfiguration()?.upsellMessages?.wordInfoUpsellMessage
    }

    /**
     * A non-null key whose entry exists returns that list; a null key or a missing entry falls
     * back to the default list. For example, key "x" absent from the map gives the
     * getDefaultMarketingInfos result.
     */
    override suspend fun getMarketingInfos(key: String?): List<MarketingInfo>? {
        key?.let {
            val marketingInfos = getStoreConfiguration()?.multiTierMarketingInfos?.get(key)
            marketingInfos?.let {
                return marketingInfos.map { it.toModel() }
            }
        }
        return getDefaultMarketingInfos()
    }

    /**
     * Fallback for getMarketingInfos; null when the configuration, the map or the default entry is
     * absent.
     */
    private suspend fun getDefaultMarketingInfos(): List<MarketingInfo>? {
        return getStoreConfiguration()?.multiTierMarketingInfos?.get("")?.map { it.toModel() }
    }

    /**
     * Sections that toModelOrNull cannot convert are dropped; with no configuration the feed is
     * empty rather than null.
     */
    override suspend fun getStoreFeed(): List<StoreFeedItem> {
        return getStoreConfiguration()?.sections?.mapNotNull { it.toModelOrNull() } ?: emptyList()
    }

    override suspend fun shouldCheckForSubscriptionPriceChange(): Boolean {
        // The == true comparison turns a missing configuration or a null flag into false.
        return getStoreConfiguration()?.checkForSubscriptionPriceChange == true
    }

    /**
     * Needs both the API interstitial and a successful billing subscription for its SKU; an API
     * error, a missing repository or a non-success result each give ServerError.
     */
    override suspend fun getInterstitial(id: String): InterstitialResult<InterstitialModel> {
        val storeInterstitial = mobileApiClient.getStoreInterstitial(id, storeConfiguration.storeFront).getOrElse {
            return InterstitialResult.Failure.ServerError
        }

        val result = appStoreRepository?.getSubscription(storeInterstitial.sku) ?: return InterstitialResult.Failure.ServerError
        return if (result is StoreResult.Success ) {
            InterstitialResult.Success(InterstitialModel(
                id = id,
                title = storeInterstitial.title,
                subtitle = storeInterstitial.subtitle,
                featureList = storeInterstitial.featureList,
                callOutImageURL = storeInterstitial.calloutImageURL,
                productId = storeInterstitial.productId,
                sku = storeInterstitial.sku,
                priceUSD = storeInterstitial.priceUSD,
                includedItems = storeInterstitial.includedItems.map {
                    // The subscription below is copied with includedResourceIds taken from these
                    // same included items, in the same order.
                    IncludedItemModel(
                        resourceId = it.resourceId,
                        title = it.title,
                        authors = it.authors
                    )
                },
                subscription = result.value.copy(includedResourceIds = storeInterstitial.includedItems.map { it.resourceId } ))
            )
        } else InterstitialResult.Failure.ServerError
    }

    /**
     * The Deferred is stored before it completes, so concurrent readers can await it, but the
     * enclosing coroutineScope returns only once the request finishes and the flow is updated.
     */
    internal suspend fun loadStoreConfiguration() {
        coroutineScope {
            cachedConfiguration = async { requestStoreConfiguration().also {
                storeConfigurationFlow.value = it
            } }
        }
    }

    /**
     * Reuses the cached request if it was not cancelled and produced a non-null configuration;
     * otherwise it starts a fresh load and awaits it, which can still return null.
     */
    private suspend fun getStoreConfiguration(): StoreConfigurationDto? {
        cachedConfiguration?.let {
            if (!it.isCancelled) {
                it.await()?.let { configuration -> return configuration }
            }
        }
        loadStoreConfiguration()
        return cachedConfiguration?.await()
    }

    /**
     * A billing purchase takes precedence over licenses; isManagedByGoogle records which source
     * produced the tier.
     */
    override suspend fun getOwnedSubscription(): Subscription? {
        // Priority 1: Purchased subscription from billing system
        val purchased = appStoreRepository?.getPurchasedSubscription()
        if (purchased != null) {
            return Subscription(purchased, isManagedByGoogle = true)
        }

        // Priority 2: License fallback
        val licenseTier = findLicensedSubscriptionTier()
        if (licenseTier != null) {
            return Subscription(licenseTier, isManagedByGoogle = false)
        }

        return null
    }

    /**
     * Mappings are ordered from highest tier (MAX) to lowest (PLUS), and the first tier with any
     * unlocked license wins. For example, Logos Plus plus Verbum Max gives VERBUM_MAX. Within a
     * tier, a liturgical app prefers Verbum and any other app prefers Logos: holding both Pro
     * licenses gives VERBUM_PRO in a liturgical app and LOGOS_PRO elsewhere.
     */
    private suspend fun findLicensedSubscriptionTier(): SubscriptionTier? {
        val tierMappings = listOf(
            SubscriptionTierMapping(
                SubscriptionTier.LOGOS_MAX, { HasMaxSubscription(it) },
                SubscriptionTier.VERBUM_MAX, { HasVerbumMaxSubscription(it) }
            ),
            SubscriptionTierMapping(
                SubscriptionTier.LOGOS_PRO, { HasProSubscription(it) },
                SubscriptionTier.VERBUM_PRO, { HasVerbumProSubscription(it) }
            ),
            SubscriptionTierMapping(
                SubscriptionTier.LOGOS_PREMIUM, { HasPremiumSubscription(it) },
                SubscriptionTier.VERBUM_PREMIUM, { HasVerbumPremiumSubscription(it) }
            ),
            SubscriptionTierMapping(
                SubscriptionTier.LOGOS_PLUS, { HasPlusSubscription(it) },
                SubscriptionTier.VERBUM_PLUS, { HasVerbumPlusSubscription(it) }
            )
        )

        for (tier in tierMappings) {
            val isLogos = tier.isLogosUnlocked(licenseManager)
            val isVerbum = tier.isVerbumUnlocked(licenseManager)
            // This value does not depend on the tier, so it is the same on every iteration.
            val isLiturgical = productConfiguration.isLiturgicalApp

            if (isLiturgical && isVerbum) {
                return tier.verbumTier
            }
            if (isLogos) {
                return tier.logosTier
            }
            // Reached in a non-liturgical app when only the Verbum license of this tier is
            // unlocked.
            if (isVerbum) {
                return tier.verbumTier
            }
        }
        return null
    }
}
