/*
 * Shows a single store promotion: a header with its title, description and cover image, and a grid
 * of the products that match the promotion's search query. onViewCreated reads the promotion from
 * the fragment arguments, starts the search on StoreSearchViewModel and collects its results and
 * errors while the view is at least STARTED. Taps on a product either start a purchase or open its
 * detail screen. Both paths, and the see-all button, tag their telemetry with the promotion id.
 * The view binding exists only between onViewCreated and onDestroyView, and setGridColumns does
 * nothing outside that window.
 */
package com.solvolio.store.feed.promotions

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentStorePromotionBinding
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StorePromotion
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.tracking.ampli.StorefrontOpenSearch
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.store.product.ProductPurchaseViewModel
import com.solvolio.store.search.ProductListItemStyle
import com.solvolio.store.search.StoreSearchResultsAdapter
import com.solvolio.store.search.StoreSearchScreen
import com.solvolio.store.search.StoreSearchViewModel
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StorePromotionFragment : Hilt_StorePromotionFragment() {

  @Inject
  lateinit var screenNavigator: ScreenNavigator

  @Inject
  lateinit var display: Display

  @Inject
  lateinit var productPurchaseViewModel: ProductPurchaseViewModel
  private val storeSearchViewModel: StoreSearchViewModel by viewModels()

  @Inject
  lateinit var storefrontTelemetry: StorefrontTelemetry

  /**
   * Set in onViewCreated and cleared in onDestroyView so the destroyed view hierarchy is not kept
   * alive. It is nullable so that setGridColumns can skip work when no view exists.
   */
  private var binding: FragmentStorePromotionBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Only inflates the layout; the binding is attached afterwards in onViewCreated through
    // bind(view).
    return inflater.inflate(R.layout.fragment_store_promotion, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // requireArguments throws if the fragment was created without an arguments bundle.
    val screen = StorePromotionScreen.fromArgs(requireArguments())
    val promotion = screen.promotion

    val binding = FragmentStorePromotionBinding.bind(view)
    this.binding = binding
    binding.toolbar.apply {
      title = context.getString(R.string.store)
      setNavigationOnClickListener { screenNavigator.goBack() }
    }

    val promotionView =
        PromotionView(
            title = binding.title,
            description = binding.description,
            coverImage = binding.coverImage)
    promotionView.bind(promotion)

    binding.buttonSeeAll.setOnClickListener {
      storefrontTelemetry.trackOpenSearch(StorefrontOpenSearch.Source.PROMOTION, promotion.id)
      // Uses seeAllQuery when it is set and falls back to the promotion's own query when it is
      // null.
      navigateToStoreDestination(
          StoreSearchScreen(
              title = promotion.title,
              query = promotion.seeAllQuery ?: promotion.query,
          ),
      )
    }

    val style = ProductListItemStyle.PROMOTION
    val adapter =
        StoreSearchResultsAdapter(
            style = style,
            onBuyOnOpenClicked = { buyOrOpenProduct(it, promotion) },
            onProductClicked = { openProductDetails(it, promotion) },
        )
    binding.listProducts.adapter = adapter
    // This call must stay after this.binding is assigned, because setGridColumns reads the field.
    // Called earlier, the list would get no layout manager.
    setGridColumns()

    // Runs again every time the view is recreated, for example after returning from the back
    // stack.
    storeSearchViewModel.searchProducts(promotion.query)

    // flowWithLifecycle pauses collection below STARTED and resumes it at STARTED. collectLatest
    // drops unfinished handling when a newer feed arrives.
    viewLifecycleOwner.lifecycleScope.launch {
      storeSearchViewModel.searchResults
          .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
          .collectLatest { feed ->
            adapter.submitList(feed.products)
          }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      storeSearchViewModel.searchError
          .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
          .collectLatest {
            // Each error emission shows its own long Snackbar anchored to the fragment's root
            // view.
            Snackbar.make(view, getString(R.string.store_search_error), Snackbar.LENGTH_LONG)
                .show()
          }
    }
  }

  /**
   * Re-applies the column count when the configuration changes without recreating the view.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    setGridColumns()
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  private fun setGridColumns() {
    val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // && binds tighter than ||. An xlarge display gets 2 columns in any orientation, a large
    // display gets 2 only in landscape, and everything else gets 1.
    val columns = if (display.isXLarge() || display.isLarge() && isLandscape) 2 else 1
    // A new GridLayoutManager is created on every call rather than updating the span count of the
    // current one.
    binding?.listProducts?.layoutManager = GridLayoutManager(context, columns)
  }

  private fun buyOrOpenProduct(product: InAppProduct.Product, promotion: StorePromotion) {
    // If the fragment is not attached to an activity, it returns without buying.
    val context = activity ?: return
    productPurchaseViewModel.buyOrOpenProduct(
        product = product,
        activity = context,
        telemetry =
            ProductPurchaseTelemetry(
                productId = product.id,
                priceUSD = product.priceUSD,
                source = StorefrontPurchased.Source.PROMOTION,
                context = promotion.id,
            ),
    )
  }

  private fun openProductDetails(product: InAppProduct.Product, promotion: StorePromotion) {
    navigateToStoreDestination(
        ProductDetailScreen(
            product = product,
            telemetry =
                ProductDetailTelemetry.inStore(
                    source = StorefrontOpenPdp.Source.PROMOTION,
                    context = promotion.id,
                ),
        ),
    )
  }

  /**
   * Both the see-all button and product taps navigate through this method.
   */
  private fun navigateToStoreDestination(screen: Screen) {
    screenNavigator.navigate(screen)
  }

  companion object
}
