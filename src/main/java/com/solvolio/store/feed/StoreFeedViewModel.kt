/*
 * Builds the store feed for the screen and keeps it current as purchases start and finish. Feed
 * items are loaded from the store repository and given alternating backgrounds, and interstitial
 * and subscription entries that should not be shown are dropped. Every write to the feed goes
 * through updateFeedItems, which checks those entries again and sets each category product's
 * loading flag from the union of both services' in-progress SKUs. Category products sit in their
 * own flow inside each item, so ownership and loading changes are emitted into those flows rather
 * than by replacing the items.
 */
package com.solvolio.store.feed

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.ordersservice.IOrdersService
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.StoreFeedItem
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.store.models.StoreResult
import com.solvolio.digitallibrary.ILibraryCatalog
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class StoreFeedViewModel internal constructor(
    private val logosStoreRepository: LogosStoreRepository,
    private val appStoreRepository: AppStoreRepository?,
    private val libraryCatalog: ILibraryCatalog,
    private val purchaseAuthority: PurchaseAuthority,
    private val accountsRepository: AccountsRepository,
    private val ordersService: IOrdersService
) : ViewModel() {
    /**
     * Only updateFeedItems emits into this flow; the other methods build a list and pass it there.
     */
    internal val _feedItems = MutableStateFlow<List<StoreFeedItemViewModel>>(emptyList())
    val feedItems: StateFlow<List<StoreFeedItemViewModel>> = _feedItems

    /**
     * Only checkShowSubscription sets this, and only when every display condition holds; no code
     * here resets it to null.
     */
    private val _subscription: MutableStateFlow<StoreFeedItem.Subscription?> =
        MutableStateFlow(null)
    val subscription: StateFlow<StoreFeedItem.Subscription?> = _subscription

    var feedScrollState: Parcelable? = null
    internal val updateItemsMutex = Mutex()

    /**
     * When true, interstitials skip the ownership-threshold check, and both item kinds skip the
     * owned-subscription check; an item with no price is still dropped.
     */
    var forceShowInterstitial = false

    init {
        getFeedItems()
        viewModelScope.launch {
            purchaseAuthority.purchaseResult.collectLatest { purchaseResult ->
                when (purchaseResult) {
                    is StoreResult.Success -> {
                        // After marking the product owned, the whole feed is reloaded so the
                        // ownership and subscription checks run against fresh data.
                        markProductAsOwned(purchaseResult.value)
                        getFeedItems()
                    }
                    is StoreResult.Failure -> {}
                    is StoreResult.Cancelled -> {}
                    is StoreResult.Handled -> {}
                }
            }
        }

        viewModelScope.launch {
            // Any change in pending purchases re-runs updateFeedItems on the current list, which
            // recomputes every loading flag.
            purchaseAuthority.purchasesInProgress.collectLatest { purchases ->
                updateFeedItems(_feedItems.value)
            }
        }

        viewModelScope.launch {
            // Only completed orders mark the product owned, and unlike the purchase-authority path
            // the feed is not reloaded afterwards.
            ordersService.purchaseResult.collectLatest { (skuId, isComplete) ->
                if (isComplete) {
                    markProductAsOwned(skuId)
                }
            }
        }

        viewModelScope.launch {
            ordersService.purchasesInProgress.collectLatest { purchases ->
                updateFeedItems(_feedItems.value)
            }
        }
    }

    fun getFeedItems() {
        viewModelScope.launch {
            // Counts only promotions and categories, so other items between them do not break the
            // alternation. For example, promotion, other item, category gives primary, no
            // background, secondary.
            var colorVar = 0

            val items = logosStoreRepository.getStoreFeed().mapNotNull { item ->
                // Promotions and categories alternate between the primary and secondary backgrounds
                val feedItemBackground =
                    if (item is StoreFeedItem.Promotion || item is StoreFeedItem.Category) {
                        // Post-increment means the first promotion or category sees 0 and gets the
                        // primary color.
                        if (colorVar++ % 2 == 0) StoreFeedItemBackground.PRIMARY_COLOR else StoreFeedItemBackground.SECONDARY_COLOR
                    } else null

                when (item) {
                    is StoreFeedItem.Interstitial -> {
                        // A null result drops the item through mapNotNull.
                        val validatedInterstitial = checkInterstitialItem(item)
                        validatedInterstitial?.let {
                            StoreFeedItemViewModel(it, feedItemBackground)
                        }
                    }
                    is StoreFeedItem.Subscription -> {
                        val validatedSubscription = checkSubscriptionItem(item)
                        validatedSubscription?.let {
                            StoreFeedItemViewModel(it, feedItemBackground)
                        }
                    }
                    else -> StoreFeedItemViewModel(item, feedItemBackground)
                }
            }

            // New items still pass through updateFeedItems, so interstitials and subscriptions are
            // checked a second time and loading flags are set.
            updateFeedItems(items)
        }
    }

    fun getCategoryItems(id: String, query: StoreQuery) {
        viewModelScope.launch {
            val categoryItems =
                logosStoreRepository.searchProducts(query, null)
                    .getOrNull()?.products?.sortedBy { it.isOwned } ?: listOf()

            val items = _feedItems.value.toMutableList()
            val index =
                items.indexOfFirst { item -> (item.item as? StoreFeedItem.Category)?.id == id }
            val category = items[index].item as StoreFeedItem.Category
            // The category gets a new products flow rather than an emission into the old one, so
            // the item is replaced by a copy.
            val newCategory = category.copy(
                products = MutableStateFlow(categoryItems)
            )

            items[index] = items[index].copy(item = newCategory)

            updateFeedItems(items)
        }
    }

    fun checkShowSubscription(timesStoreHasBeenShown: Int, hasShownSubscription: Boolean) {
        viewModelScope.launch {
            val languageCode = Locale.getDefault().language
            // Both sides are bare language codes, so any English locale passes whatever its
            // region.
            val languageEnglishCode = Locale(Locale.ENGLISH.language).language

            val subscriptionItem =
                feedItems.value.firstOrNull { it.item is StoreFeedItem.Subscription }

            val subscription = subscriptionItem?.item as? StoreFeedItem.Subscription ?: return@launch

            val ownedSubscription = logosStoreRepository.getOwnedSubscription()

            // The store must have been shown at least twice: a count of 2 passes and 1 does not.
            val subscriptionThresholdMet = timesStoreHasBeenShown >= 2

            // With no app store repository, or no result for the first marketing SKU, productPrice
            // is null and the offer is not emitted.
            val productPrice = appStoreRepository?.getSubscription(
                subscription.marketingInfos.first().sku
            )?.getOrNull()

            if (accountsRepository.isAuthenticated
                && subscriptionThresholdMet
                && !hasShownSubscription
                && languageCode == languageEnglishCode
                && ownedSubscription == null
                && productPrice != null
            ) {
                _subscription.emit(subscription)
            }
        }
    }

    internal suspend fun updateFeedItems(feedItemViewModels: List<StoreFeedItemViewModel>) {
        // Both sources are combined, so a SKU pending in either one shows as loading.
        val purchasesInProgress =
            purchaseAuthority.purchasesInProgress.value + ordersService.purchasesInProgress.value

        _feedItems.emit(feedItemViewModels.mapNotNull { feedItemViewModel ->
            val item = feedItemViewModel.item
            when (item) {
                is StoreFeedItem.Category -> {
                    item.products?.let {
                        val products = it.value ?: return@let
                        // The loading flag is written into the category's own products flow, and
                        // the same item view model is kept; a flow with a null value is left
                        // alone.
                        it.emit(products.map { product ->
                            product.copy(loading = purchasesInProgress.contains(product.sku))
                        })
                    }
                    feedItemViewModel
                }
                is StoreFeedItem.Interstitial -> {
                    // This runs on every update, so each update waits for price and
                    // owned-subscription lookups and may drop an interstitial that was shown
                    // before.
                    val validatedSubscription = checkInterstitialItem(item)
                    validatedSubscription?.let { feedItemViewModel.copy(item = it) }
                }
                is StoreFeedItem.Subscription -> {
                    val validatedSubscription = checkSubscriptionItem(item)
                    validatedSubscription?.let { feedItemViewModel.copy(item = it) }
                }
                else -> {
                    feedItemViewModel
                }
            }
        })
    }

    internal suspend fun markProductAsOwned(skuId: String?) {
        // The map returns each item unchanged. Ownership is written only into the category product
        // flows, and the list is then re-emitted and checked again by updateFeedItems.
        val newFeedItems = _feedItems.value.map { feedItem ->
            val item = feedItem.item
            if (item is StoreFeedItem.Category) {
                item.products?.let { products ->
                    val itemValue = products.value ?: return@let
                    products.emit(itemValue.map { product ->
                        if (product.sku == skuId) product.copy(owned = true) else product
                    })
                }
            }
            feedItem
        }
        updateFeedItems(newFeedItems)
    }

    // We only show interstitials that the user does not have access to
    // We check if the user has access to the threshold percentage of included resources for the interstitial
    private suspend fun checkInterstitialItem(storeFeedItem: StoreFeedItem.Interstitial): StoreFeedItem.Interstitial? {
        // Hidden when the user can already open at least thresholdPercent of the included
        // resources. For example, 3 of 4 resources gives 75, so a threshold of 70 hides the item
        // unless it is forced.
        if (storeFeedItem.includedResourceIds != null) {
            val ownershipPercentage =
                getOwnershipPercentage(storeFeedItem.includedResourceIds!!)
            if (ownershipPercentage >= storeFeedItem.thresholdPercent && !forceShowInterstitial) {
                return null
            }
        }

        // No app store repository, or no price for the SKU, always hides the interstitial, even
        // when forced.
        val productPrice = appStoreRepository?.getSubscriptionPrice(storeFeedItem.sku)
            ?: return null

        val ownedSubscription = logosStoreRepository.getOwnedSubscription()

        if (ownedSubscription != null && !forceShowInterstitial) {
            return null
        }

        // Only fullPrice is kept here, while subscription items keep the whole price result.
        return storeFeedItem.copy(price = productPrice.fullPrice)
    }

    private suspend fun getOwnershipPercentage(resourceIds: List<String>): Int {
        val ownedProducts = libraryCatalog.getOpenableResourceIds(resourceIds)
        // The percentage is truncated toward zero, so 2 of 3 gives 66. An empty list gives 0.0/0,
        // which is NaN, and NaN converts to 0.
        return ((ownedProducts.count().toDouble() / resourceIds.count()) * 100).toInt()
    }

    private suspend fun checkSubscriptionItem(storeFeedItem: StoreFeedItem.Subscription): StoreFeedItem.Subscription? {
        // The price is looked up with the first marketing info's SKU only.
        val productPrice = appStoreRepository?.getSubscriptionPrice(
            storeFeedItem.marketingInfos.first().sku
        ) ?: return null

        val ownedSubscription = logosStoreRepository.getOwnedSubscription()

        if (ownedSubscription != null && !forceShowInterstitial) {
            return null
        }

        return storeFeedItem.copy(price = productPrice)
    }

    /**
     * Every non-success outcome becomes null, so callers treat failure, cancellation and handled
     * results the same way.
     */
    private fun <T> StoreResult<T>.getOrNull(): T? = when (this) {
        is StoreResult.Success -> value
        is StoreResult.Failure, is StoreResult.Cancelled, is StoreResult.Handled -> null
    }
}
