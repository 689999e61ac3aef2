/*
 * Wraps the Play BillingClient behind AppStoreRepository: it queries product and subscription
 * details, launches purchase flows, lists unacknowledged purchases, and reports completed
 * purchases to the backend MobileApi. Every billing call first goes through ensureConnected, which
 * uses a mutex so that only one connection attempt runs at a time, and suspends until the setup
 * callback arrives. The private awaitQueryPurchases and awaitQueryProductDetails turn the client's
 * callback queries into suspending calls. buyProduct stores telemetry after a successful launch,
 * and processPurchase and recordPurchaseAborted read it later, so analytics only go out when
 * buyProduct has run first.
 */
package com.solvolio.data.store.google

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.injection.network.Retry
import com.solvolio.data.network.mobileapi.client.MobileApi
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import com.solvolio.data.network.mobileapi.models.GetGoogleSubscriptionDetailsRequestDto
import com.solvolio.data.network.mobileapi.models.GetGoogleSubscriptionDetailsResponseDto
import com.solvolio.data.network.mobileapi.models.ProcessGooglePurchaseRequestDto
import com.solvolio.data.network.mobileapi.models.StoreProductDto
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.StoreConfiguration
import com.solvolio.data.store.google.models.GoogleSubscription
import com.solvolio.data.store.google.models.toModel
import com.solvolio.data.store.google.models.toPurchaseParameterOrNull
import com.solvolio.data.store.google.models.toQueryProduct
import com.solvolio.data.store.google.models.toSubscription
import com.solvolio.data.store.google.models.toSubscriptionPrice
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.store.models.SubscriptionPrice
import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.data.tracking.AnalyticsTracker
import com.solvolio.data.tracking.ampli.StorefrontPurchaseAborted
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import dagger.Lazy
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * The license manager is wrapped in dagger Lazy, and get() is called only inside
 * hasExternalSubscription, so it is resolved only when a subscription purchase is attempted.
 */
class GoogleStoreRepository(
    private val billingClient: BillingClient,
    @Retry private val mobileApi: MobileApi,
    private val mobileApiClient: MobileApiClient,
    private val storeConfiguration: StoreConfiguration,
    private val tracker: AnalyticsTracker,
    private val licenseManager: Lazy<ILicenseManager>,
) : AppStoreRepository {

    /**
     * Guards ensureConnected, so a second caller waits for the first connection attempt to end and
     * then finds isReady true instead of starting another connection.
     */
    private val connectionMutex = Mutex()

    /**
     * Returns null for empty input, a failed connection or a failed query; otherwise it returns
     * one model per input DTO in input order. For example, with products [A, B] where the store
     * returns only A, B is still mapped, with details = null.
     */
    override suspend fun getProductDetails(products: List<StoreProductDto>): List<InAppProduct.Product>? {
        if (products.isEmpty()) {
            return null
        }

        // The type argument is Nothing because the failure itself is discarded; any non-null
        // result just means "not connected".
        ensureConnected<Nothing>()?.let {
            return null
        }

        val queryableProducts = products.map(StoreProductDto::toQueryProduct)
        val productDetailsWrapper = fetchProductDetails(queryableProducts)

        return if (productDetailsWrapper is StoreResult.Success) {
            // If the store returned duplicate product ids, associateBy keeps the last one.
            val productDetails = productDetailsWrapper.value.associateBy(ProductDetails::getProductId)
            products.map {
                it.toModel(
                    details = productDetails[it.sku],
                    supportsExternalLink = storeConfiguration.isExternalLinkEnabled,
                )
            }
        } else {
            null
        }
    }

    /**
     * Yields null for any non-Success result, for a subscription that is not a GoogleSubscription,
     * or when its details are null.
     */
    override suspend fun getSubscriptionPrice(sku: String): SubscriptionPrice? {
        val subscription = getSubscription(sku)
        return (subscription as? StoreResult.Success)?.value
            ?.let { it as? GoogleSubscription }
            ?.details?.toSubscriptionPrice(sku)
    }

    override suspend fun hasFreeTrialOffer(sku: String): Boolean {
        val subscriptionPrice = getSubscriptionPrice(sku)
        return subscriptionPrice?.hasFreeTrialOffer == true
    }

    /**
     * Checks the tiers in order and stops at the first one with a free trial. Each check goes
     * through getSubscription, which queries all purchasable tiers again. A null productId is
     * looked up as an empty string.
     */
    override suspend fun isFreeTrialEligible(): Boolean {
        return SubscriptionTier.purchasableTiers.any {
            getSubscriptionPrice(it.productId.orEmpty())?.hasFreeTrialOffer == true
        }
    }

    /**
     * Success only means launchBillingFlow returned OK, not that payment finished.
     */
    override suspend fun buyProduct(
        product: InAppProduct,
        activity: Activity,
        telemetry: ProductPurchaseTelemetry,
    ): StoreResult<Unit> {
        ensureConnected<Unit>()?.let {
            return it
        }

        val flowParams = BillingFlowParams.newBuilder()
        var replacementParams: BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams? = null

        if (product is InAppProduct.Subscription) {
            // This refreshes license data from the server before every subscription purchase. A
            // Plus license with no Play subscription counts as already owned.
            if (hasExternalSubscription()) {
                return StoreResult.Handled.ItemAlreadyOwned
            }

            // Only the first purchased subscription is considered; its token becomes the old
            // purchase token, so the flow acts as a switch rather than a second subscription.
            getPurchasedSubscriptions().firstOrNull()?.let {
                val currentProductId = it.products.firstOrNull()
                // Prevents paying for the exact same subscription
                if (currentProductId == product.id) {
                    return StoreResult.Handled.ItemAlreadyOwned
                }

                // Replacement params exist only when the old purchase names a product; they are
                // passed into toPurchaseParameterOrNull below.
                if (currentProductId != null) {
                    replacementParams = BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                        .setOldProductId(currentProductId)
                        .setReplacementMode(1)
                        .build()
                }

                flowParams.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(it.purchaseToken)
                        .build()
                )
            }
        }

        // A null result, such as for a product the mapping cannot turn into billing parameters,
        // ends as FeatureNotSupported without launching anything.
        val productDetailsParams = product.toPurchaseParameterOrNull(replacementParams)

        return if (productDetailsParams != null) {
            flowParams.setProductDetailsParamsList(listOf(productDetailsParams))

            val billingResult = billingClient.launchBillingFlow(activity, flowParams.build())
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Stored only after an OK launch, and overwritten by each new launch; the later
                // telemetry calls use whichever launch came last.
                pendingPurchaseTelemetry = telemetry
                StoreResult.Success(Unit)
            } else {
                billingResult.toUnsuccessfulResult()
            }
        } else {
            StoreResult.Failure.FeatureNotSupported
        }
    }

    // Connects the billing client if it isn't ready yet; returns null when connected, otherwise the failure.
    internal suspend fun <T : Any> ensureConnected(): StoreResult<T>? {
        // The lock is taken before isReady is read, so two callers cannot both see "not ready" and
        // start two connections.
        connectionMutex.lock()
        try {
            return if (billingClient.isReady) {
                null
            } else {
                // The AtomicBoolean lets only the first callback resume. A disconnect after a
                // finished setup would otherwise resume the continuation twice, which throws.
                suspendCancellableCoroutine { continuation ->
                    val resumed = AtomicBoolean(false)
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(result: BillingResult) {
                            val errorResult = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                null
                            } else {
                                result.toUnsuccessfulResult()
                            }
                            if (resumed.compareAndSet(false, true)) {
                                continuation.resume(errorResult)
                            }
                        }

                        // A disconnect before setup finishes is reported as ServerError.
                        override fun onBillingServiceDisconnected() {
                            if (resumed.compareAndSet(false, true)) {
                                continuation.resume(StoreResult.Failure.ServerError)
                            }
                        }
                    })
                }
            }
        } finally {
            // Unlocking in finally releases the mutex even when the suspension is cancelled or
            // throws.
            connectionMutex.unlock()
        }
    }

    /**
     * Here sku is matched against base plan ids, not product ids. All purchasable tiers are
     * queried, and the first product with an offer whose basePlanId equals sku is converted. If
     * none matches, or the conversion returns null, the result is NotFound.
     */
    override suspend fun getSubscription(sku: String): StoreResult<out InAppProduct.Subscription> {
        ensureConnected<InAppProduct.Subscription>()?.let {
            return it
        }

        val productDetailsWrapper = fetchProductDetails(
            SubscriptionTier.purchasableTiers.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId.orEmpty())
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
        )

        // Non-success results pass through unchanged; the out projection lets them be returned as
        // the subscription result type.
        return when (productDetailsWrapper) {
            is StoreResult.Success -> {
                productDetailsWrapper.value
                    .firstOrNull {
                        // The isNotEmpty check short-circuits to false for null offer details
                        // before the non-null assertion is reached.
                        it.subscriptionOfferDetails?.isNotEmpty() ?: false &&
                            it.subscriptionOfferDetails!!.any { it.basePlanId == sku }
                    }
                    ?.toSubscription(sku)?.let {
                        StoreResult.Success(it)
                    } ?: StoreResult.Failure.NotFound
            }
            is StoreResult.Cancelled,
            is StoreResult.Failure,
            is StoreResult.Handled -> productDetailsWrapper
        }
    }

    /**
     * True when the client is already ready or the setup has just succeeded.
     */
    override suspend fun canPurchaseSubscription(): Boolean {
        return ensureConnected<Unit>() == null
    }

    /**
     * The BillingResult from the query is dropped, so a failed query yields whatever list the
     * callback passed.
     */
    private suspend fun getPurchasedSubscriptions(): List<Purchase> {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        return billingClient.awaitQueryPurchases(params).second
    }

    /**
     * Collects the product ids of all purchased subscriptions and maps only the first;
     * fromProductId decides whether that id is a known tier.
     */
    override suspend fun getPurchasedSubscription(): SubscriptionTier? {
        return getPurchasedSubscriptions().map { it.products }
            .flatten()
            .firstOrNull()?.let {
                SubscriptionTier.fromProductId(productId = it)
            }
    }

    /**
     * Uses only the first purchase. A backend failure is logged, and null is returned instead of
     * throwing.
     */
    override suspend fun getPurchasedSubscriptionDetails(): GetGoogleSubscriptionDetailsResponseDto? {
        return getPurchasedSubscriptions().firstOrNull()?.let {
            mobileApiClient
                .getGoogleSubscriptionDetails(
                    GetGoogleSubscriptionDetailsRequestDto(
                        packageName = it.packageName,
                        purchaseToken = it.purchaseToken
                    )
                )
                .onFailure { throwable -> Log.w(TAG, "Error while getting subscription details: $throwable") }
                .getOrNull()
        }
    }

    /**
     * Each call forces a license refresh before the Plus check, so the check sees current server
     * data.
     */
    private suspend fun hasExternalSubscription(): Boolean {
        licenseManager.get().updateLicensesData(forced = true)

        return licenseManager.get().hasPlusSubscription() &&
            getPurchasedSubscription() == null
    }

    /**
     * Only IOException is caught and turned into ServerError; any other exception reaches the
     * caller. Telemetry is recorded only for a successful response.
     */
    suspend fun processPurchase(purchase: Purchase): StoreResult<Unit> {
        return try {
            val response = mobileApi.processGooglePurchase(
                ProcessGooglePurchaseRequestDto(
                    orderId = purchase.orderId!!,
                    storefront = storeConfiguration.storeFront,
                    packageName = purchase.packageName,
                    purchaseToken = purchase.purchaseToken,
                    productIds = purchase.products,
                    purchaseTimeMillis = purchase.purchaseTime,
                )
            )
            if (response.isSuccessful) {
                recordPurchaseTelemetry()

                StoreResult.Success(Unit)
            } else {
                StoreResult.Failure.ServerError
            }
        } catch (e: IOException) {
            Log.w(TAG, "Error while processing purchase: $e")
            StoreResult.Failure.ServerError
        }
    }

    /**
     * Returns purchases that are PURCHASED but not yet acknowledged, across both one-time products
     * and subscriptions.
     */
    suspend fun getPendingPurchases(): StoreResult<List<Purchase>> {
        return coroutineScope {
            ensureConnected<List<Purchase>>()?.let {
                return@coroutineScope it
            }

            // The INAPP query runs in parallel with the SUBS query below; coroutineScope does not
            // finish until both are done.
            val inAppPendingDeferred = async {
                billingClient.awaitQueryPurchases(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            }
            val subsPendingResult = billingClient.awaitQueryPurchases(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            val inAppPendingResult = inAppPendingDeferred.await()

            // The INAPP error is checked first, so when both queries fail the INAPP result is the
            // one returned.
            if (inAppPendingResult.first.responseCode != BillingClient.BillingResponseCode.OK) {
                return@coroutineScope inAppPendingResult.first.toUnsuccessfulResult()
            }
            if (subsPendingResult.first.responseCode != BillingClient.BillingResponseCode.OK) {
                return@coroutineScope subsPendingResult.first.toUnsuccessfulResult()
            }

            val pendingPurchases = (inAppPendingResult.second + subsPendingResult.second)
                .filter {
                    // Purchases in pending state are left out, because they are not PURCHASED yet.
                    !it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED
                }
            StoreResult.Success(pendingPurchases)
        }
    }

    /**
     * Written by buyProduct and read by recordPurchaseTelemetry and recordPurchaseAborted.
     */
    private var pendingPurchaseTelemetry: ProductPurchaseTelemetry? = null
    private fun recordPurchaseTelemetry() {
        pendingPurchaseTelemetry?.let { telemetry ->
            val productId = telemetry.productId
            val priceUSD = telemetry.priceUSD
            // The price is sent as text; a null priceUSD becomes the string "null".
            ampli.storefrontPurchased(
                source = telemetry.source,
                context = telemetry.context,
                price = priceUSD.toString(),
                productId = productId
            )

            // Revenue goes out only when both product id and price are known.
            if (productId != null && priceUSD != null) {
                tracker.sendRevenue(productId, priceUSD.toDouble())
            }
        }
    }

    /**
     * Does nothing when no purchase flow has been launched in this repository instance.
     */
    fun recordPurchaseAborted() {
        pendingPurchaseTelemetry?.let {
            ampli.storefrontPurchaseAborted(
                source = runCatching {
                    // The source is matched by enum name; a name with no counterpart makes valueOf
                    // throw, which runCatching turns into UNKNOWN.
                    StorefrontPurchaseAborted.Source.valueOf(it.source.name)
                }.getOrNull() ?: StorefrontPurchaseAborted.Source.UNKNOWN,
                context = it.context,
                error = null,
                price = it.priceUSD.toString(),
                productId = it.productId
            )
        }
    }

    /**
     * Success requires both an OK response code and a non-null details list; otherwise the
     * BillingResult is mapped to a failure.
     */
    private suspend fun fetchProductDetails(
        productParams: List<QueryProductDetailsParams.Product>,
    ): StoreResult<List<ProductDetails>> {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productParams)
            .build()

        val (billingResult, productDetails) = billingClient.awaitQueryProductDetails(params)
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetails != null) {
            StoreResult.Success(productDetails)
        } else {
            billingResult.toUnsuccessfulResult()
        }
    }

    /**
     * Resumes with the raw result and list; checking the response code is left to callers.
     */
    private suspend fun BillingClient.awaitQueryPurchases(
        params: QueryPurchasesParams,
    ): Pair<BillingResult, List<Purchase>> = suspendCancellableCoroutine { continuation ->
        queryPurchasesAsync(params, object : PurchasesResponseListener {
            override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
                // If the coroutine was cancelled before the callback, the response is dropped
                // instead of resuming a dead continuation.
                if (continuation.isActive) {
                    continuation.resume(billingResult to purchases)
                }
            }
        })
    }

    /**
     * The details list can be null; fetchProductDetails treats that as a failure.
     */
    private suspend fun BillingClient.awaitQueryProductDetails(
        params: QueryProductDetailsParams,
    ): Pair<BillingResult, List<ProductDetails>?> = suspendCancellableCoroutine { continuation ->
        queryProductDetailsAsync(params, object : ProductDetailsResponseListener {
            override fun onProductDetailsResponse(billingResult: BillingResult, result: QueryProductDetailsResult) {
                if (continuation.isActive) {
                    continuation.resume(billingResult to result.productDetailsList)
                }
            }
        })
    }

    companion object {
        /**
         * The fully qualified class name is used as the log tag for both warnings in this class.
         */
        private val TAG = GoogleStoreRepository::class.java.name
    }
}
