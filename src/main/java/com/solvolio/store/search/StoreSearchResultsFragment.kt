/*
 * Shows paged store search results in a list nested inside a parent search fragment, and shares
 * StoreSearchViewModel with that parent. onViewCreated binds the view and starts collectors tied
 * to the view lifecycle. They pad the list for the bottom inset, ask for the next page when
 * pagingFlow emits, submit result lists, update the result count and show a snackbar on errors.
 * Scroll position is saved into the view model in onDestroyView and restored after the next list
 * submission, while a new query scrolls to the top instead. Tapping an item either starts a
 * purchase or navigates to product details.
 */
package com.solvolio.store.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentStoreSearchBinding
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.notes.view.pagingFlow
import com.solvolio.store.product.ProductDetailDialogScreen
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.store.product.ProductPurchaseViewModel
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class StoreSearchResultsFragment : Hilt_StoreSearchResultsFragment() {

    private var binding: FragmentStoreSearchBinding? = null

    /**
     * Taken from the parent fragment's store, so requireParentFragment throws if this fragment is
     * not nested; results and saved scroll state outlive this fragment's view.
     */
    private val storeSearchViewModel by viewModels<StoreSearchViewModel>(ownerProducer = ::requireParentFragment)

    // Scoped to the activity, unlike StoreSearchViewModel which is scoped to the parent fragment.
    private val contentInsetsViewModel by activityViewModels<ContentInsetsViewModel>()

    /**
     * Yields null when the view is gone or the list has no layout manager, since both the binding
     * and the cast are nullable.
     */
    private val layoutManager: LinearLayoutManager?
        get() = binding?.listProducts?.layoutManager as LinearLayoutManager?

    @Inject
    lateinit var productPurchaseViewModel: ProductPurchaseViewModel

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var dismissKeyboardScrollListener: DismissKeyboardScrollListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_store_search, container, false)
    }

    override fun onDestroyView() {
        // Save scroll state.
        storeSearchViewModel.scrollState = layoutManager?.onSaveInstanceState()
        // Detaches the injected listener while the list is still reachable through binding.
        binding?.listProducts?.removeOnScrollListener(dismissKeyboardScrollListener)

        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentStoreSearchBinding.bind(view)

        val adapter = StoreSearchResultsAdapter(
            style = ProductListItemStyle.SEARCH,
            onBuyOnOpenClicked = ::buyProduct,
            onProductClicked = ::openProductDetails
        )

        binding?.listProducts?.adapter = adapter

        val contentBottomInset = contentInsetsViewModel.contentBottomInset
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on restart; only the bottom padding
            // changes, with the other three sides kept as they are.
            contentBottomInset.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest { bottomInset ->
                binding?.listProducts?.let { listProducts ->
                    listProducts.setPadding(listProducts.paddingLeft, listProducts.paddingTop, listProducts.paddingRight, bottomInset)
                }
            }
        }

        // If the list exposes no pagingFlow, this fragment never requests pages beyond what the
        // view model already loaded.
        binding?.listProducts?.pagingFlow?.let { pagingFlow ->
            viewLifecycleOwner.lifecycleScope.launch {
                pagingFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                    storeSearchViewModel.fetchNextPageSearchResults()
                }
            }
        }

        binding?.listProducts?.addOnScrollListener(dismissKeyboardScrollListener)

        val searchResults: StateFlow<StoreSearchModel> = storeSearchViewModel.searchResults
        viewLifecycleOwner.lifecycleScope.launch {
            searchResults.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { viewModel ->

                    adapter.submitList(viewModel.products) {

                        // Restore scroll state.
                        val state = storeSearchViewModel.scrollState
                        // The submitList callback runs once the new list is committed, so the
                        // restore positions against the new items. A saved state takes priority
                        // over isNewQuery and is cleared so it applies only once. For example,
                        // coming back to this screen restores the old position even if the model
                        // marks a new query.
                        if (state != null) {
                            layoutManager?.onRestoreInstanceState(state)
                            storeSearchViewModel.scrollState = null
                        } else if (viewModel.isNewQuery) {
                            scrollToTop()
                        }
                    }
                }
        }

        val totalProductCount: StateFlow<Long> = storeSearchViewModel.totalProductCount
        viewLifecycleOwner.lifecycleScope.launch {
            totalProductCount.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { totalProductCount ->
                    val countQuantityString = NumberFormat.getNumberInstance().format(totalProductCount)
                    // The plural form is chosen from the count as an Int, while the shown number
                    // is the locale-formatted Long; for example 1234 displays as "1,234" in a US
                    // locale with the "other" plural form.
                    binding?.resourceCount?.text = resources.getQuantityString(R.plurals.results, totalProductCount.toInt(), countQuantityString)
                }
        }

        val searchError: Flow<StoreResult.Failure> = storeSearchViewModel.searchError
        viewLifecycleOwner.lifecycleScope.launch {
            searchError.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                // Shows one generic snackbar per emitted failure; the failure's details are not
                // displayed.
                Snackbar.make(view, getString(R.string.store_search_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Removes the keyboard-dismiss listener so that the programmatic jump to position 0 does not
     * trigger it like a user scroll.
     */
    private fun scrollToTop() {
        // Disable dismiss keyboard listener while scrolling to top.
        binding?.listProducts?.removeOnScrollListener(dismissKeyboardScrollListener)

        binding?.listProducts?.layoutManager?.scrollToPosition(0)
        // A one-shot listener removes itself on the next layout and then re-adds the scroll
        // listener. If the view is destroyed first, binding is null and the scroll listener is not
        // re-added.
        binding?.listProducts?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Re-enable the dismiss keyboard listener after the next layout pass.
                v.removeOnLayoutChangeListener(this)
                binding?.listProducts?.addOnScrollListener(dismissKeyboardScrollListener)
            }
        })
    }

    private fun buyProduct(product: InAppProduct.Product) {
        // When the fragment is not attached to an activity, the tap is ignored.
        val activity = activity ?: return
        productPurchaseViewModel.buyOrOpenProduct(product, activity, ProductPurchaseTelemetry(product.id, product.priceUSD, StorefrontPurchased.Source.SEARCH))
    }

    private fun openProductDetails(product: InAppProduct.Product) {
        storeSearchViewModel.dismissKeyboard()

        val telemetry = ProductDetailTelemetry.inStore(StorefrontOpenPdp.Source.SEARCH, availableForPurchase = product.isInMobileStorefront)

        val parentFragment = parentFragment
        // The dialog variant is used only when the parent is a StoreSearchFragment shown as a
        // dialog; any other parent gets the full-screen product screen.
        val screen: Screen = if (parentFragment is StoreSearchFragment && parentFragment.showsDialog) {
            ProductDetailDialogScreen(product, telemetry)
        } else {
            ProductDetailScreen(product, telemetry)
        }

        screenNavigator.navigate(screen)
    }
}
