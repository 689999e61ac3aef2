/*
 * Shows the store feed as a list and turns item clicks into navigation, purchases or an
 * interstitial dialog. The list's feed items and saved scroll position live in a
 * StoreFeedViewModel scoped to the parent fragment. On view creation, the adapter is wired to this
 * fragment's click handlers. Two collectors, each active only while the view is STARTED, then keep
 * the bottom padding in step with the activity's inset and submit each new feed list. Every scroll
 * writes the layout manager's state back to the view model. That state is restored once after the
 * next list is committed.
 */
package com.solvolio.store.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentStoreFeedBinding
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreFeedItem
import com.solvolio.data.store.models.StorePromotion
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.StorefrontOpenInterstitial
import com.solvolio.data.tracking.ampli.StorefrontOpenSearch
import com.solvolio.data.tracking.ampli.StorefrontOpenSubscription
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.store.feed.promotions.StorePromotionScreen
import com.solvolio.store.interstitial.InterstitialFragment
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.store.product.ProductPurchaseViewModel
import com.solvolio.store.search.StoreSearchScreen
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoreFeedFragment : Hilt_StoreFeedFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_store_feed, container, false)

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var storefrontTelemetry: StorefrontTelemetry
    @Inject lateinit var accountsRepository: AccountsRepository
    @Inject lateinit var productPurchaseViewModel: ProductPurchaseViewModel

    /**
     * Scoped to the parent fragment, so feedItems and feedScrollState outlive this fragment's view
     * and are shared with anything else that asks that parent for the same view model.
     */
    internal val viewModel by viewModels<StoreFeedViewModel>({ requireParentFragment() })
    /**
     * Scoped to the activity, so the bottom inset comes from activity-level layout rather than
     * this fragment.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentStoreFeedBinding.bind(view)

        // Arguments are positional, so their order must match the StoreFeedAdapter constructor's
        // parameter order.
        val storeAdapter = StoreFeedAdapter(
            ::openPromotion,
            ::onCategoryItemClicked,
            ::buyOrOpenProduct,
            ::seeAllQuery,
            ::loadContent,
            ::interstitialClicked,
            ::subscriptionClicked,
            viewLifecycleOwner
        )
        binding.listStoreFeed.adapter = storeAdapter
        // With no item animator, list updates from submitList apply without change animations.
        binding.listStoreFeed.itemAnimator = null

        val contentBottomInset = contentInsetsViewModel.contentBottomInset
        // collectLatest applies only the newest inset. Left, top and right padding are read back
        // so that only the bottom changes.
        viewLifecycleOwner.lifecycleScope.launch {
            contentBottomInset.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { inset ->
                binding.listStoreFeed.setPadding(
                    binding.listStoreFeed.paddingLeft,
                    binding.listStoreFeed.paddingTop,
                    binding.listStoreFeed.paddingRight,
                    inset
                )
            }
        }

        // Captured once when the view is created. If the list has no layout manager, the safe
        // calls mean no scroll state is saved or restored.
        val layoutManager = binding.listStoreFeed.layoutManager
        // Each scroll overwrites the saved state, so the view model always holds the latest
        // position.
        binding.listStoreFeed.setOnScrollChangeListener { _, _, _, _, _ ->
            viewModel.feedScrollState = layoutManager?.onSaveInstanceState()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // restore scroll position after list updates
            viewModel.feedItems.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                // Restoring inside the commit callback runs after the diff is applied, so the
                // position is set against the new items rather than the old ones.
                storeAdapter.submitList(it) {
                    viewModel.feedScrollState?.let { scrollState ->
                        layoutManager?.onRestoreInstanceState(scrollState)
                        // Clearing the value means a later list submission does not jump back to
                        // this position unless a new scroll saves one again.
                        viewModel.feedScrollState = null
                    }
                }
            }
        }
    }

    fun openPromotion(promotion: StorePromotion) {
        navigateToStoreDestination(StorePromotionScreen(promotion))
    }

    internal fun onCategoryItemClicked(product: InAppProduct.Product, telemetry: ProductDetailTelemetry) {
        navigateToStoreDestination(ProductDetailScreen(product, telemetry))
    }

    internal fun buyOrOpenProduct(product: InAppProduct.Product, telemetry: ProductPurchaseTelemetry) {
        // When the fragment is detached there is no activity, and the click is dropped.
        val activity = activity ?: return
        productPurchaseViewModel.buyOrOpenProduct(product, activity, telemetry)
    }

    internal fun seeAllQuery(title: String?, query: StoreQuery, categoryId: String) {
        // The search is tracked with the category id before navigation happens.
        storefrontTelemetry.trackOpenSearch(StorefrontOpenSearch.Source.CATEGORY, categoryId)
        navigateToStoreDestination(StoreSearchScreen(title, query))
    }

    internal fun loadContent(id: String, query: StoreQuery) {
        viewModel.getCategoryItems(id, query)
    }

    internal fun interstitialClicked(interstitialId: String, productId: String) {
        // Signed-out users are sent to the locked-feature screen, and no interstitial telemetry is
        // recorded for them.
        if (accountsRepository.isAuthenticated) {
            ampli.storefrontOpenInterstitial(StorefrontOpenInterstitial.Source.STORE, productId)
            // The child fragment manager ties the interstitial to this fragment rather than the
            // activity.
            InterstitialFragment.show(childFragmentManager, interstitialId)
        } else {
            navigateToStoreDestination(LockedFeatureScreen(LockedFeature.STORE, "Store"))
        }
    }

    internal fun subscriptionClicked(subscription: StoreFeedItem.Subscription) {
        ampli.storefrontOpenSubscription(StorefrontOpenSubscription.Source.STORE)
        // Only the subscription's marketingInfos reach the next screen.
        navigateToStoreDestination(SubscriptionScreen(StorefrontShowSubscription.Source.STORE, subscription.marketingInfos))
    }

    /**
     * All navigation from the feed passes through this one method into screenNavigator.
     */
    private fun navigateToStoreDestination(screen: Screen) {
        screenNavigator.navigate(screen)
    }
}
