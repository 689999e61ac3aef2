/*
 * Shows the detail screen for one store product and tracks its opening and closing. Telemetry is
 * read from the arguments in onCreate, a pending product matching the argument id is pushed into
 * ProductDetailViewModel, and several view model flows, collected only while the view is STARTED,
 * then fill the header, publisher line, purchase buttons, content sections and ownership labels.
 * Bottom padding comes from an activity-scoped insets view model. A close is tracked in onDestroy
 * unless the activity is only changing configuration.
 */
package com.solvolio.store.product

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentProductDetailBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.ampli.StorefrontSeeInside
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.store.StorefrontTelemetry
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProductDetailFragment : Hilt_ProductDetailFragment() {
    companion object {
        /**
         * Log tag for the product-loaded message.
         */
        val TAG: String = javaClass.name
    }

    /**
     * Scoped to this fragment, so the product it holds outlives view recreation but not the
     * fragment.
     */
    private val productDetailViewModel: ProductDetailViewModel by viewModels()
    /**
     * Activity-scoped, so every fragment of the activity reads the same bottom inset.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var productPurchaseViewModel: ProductPurchaseViewModel

    /**
     * Telemetry read from the arguments in [onCreate]. `null` if the screen was initialized
     * without telemetry properties.
     */
    private var telemetry: ProductDetailTelemetry? = null

    @Inject
    lateinit var storefrontTelemetry: StorefrontTelemetry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here rather than in onViewCreated so that onDestroy can still use it;
        // requireArguments throws if the fragment was created without arguments.
        telemetry = ProductDetailScreen.telemetryFromArgs(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is local and only captured by collectors and listeners tied to the view
        // lifecycle, so it is not kept past the view.
        val binding = FragmentProductDetailBinding.bind(view)

        val adapter = ProductDetailAdapter()
        binding.contentSections.adapter = adapter

        val contentBottomInset = contentInsetsViewModel.contentBottomInset
        // Re-applies the latest bottom inset as scroll padding on each emission while the view is
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            contentBottomInset
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    binding.contentScroll.updatePadding(bottom = it)
                }
        }

        val arguments = requireArguments()
        val productId = ProductDetailScreen.productIdFromArgs(arguments)
        // The id check drops a pending product for another id; with none, setProduct is skipped
        // and the screen shows only what the view model already holds or later emits.
        val product = ProductDetailScreen.takePendingProduct(productId)
            ?.takeIf { it.id == productId }
        if (product != null) {
            productDetailViewModel.setProduct(product)
            // Track the opening only on the first creation, not on restore.
            if (savedInstanceState == null) {
                // A screen opened without telemetry properties tracks no opening.
                telemetry?.let { telemetry ->
                    storefrontTelemetry.trackOpenPdp(telemetry, product.id)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Rebinds the product section on each emission; a null product leaves the views
            // untouched.
            productDetailViewModel.product
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { product ->
                    product?.let {
                        Log.d(TAG, "Loaded product: ${product.id}")

                        binding.productInformation.isVisible = true

                        // The shared product views in their non-compact form, which bind image,
                        // title, price, sale, checkmark and progress.
                        val productView = ProductView(
                            image = binding.imageThumbnail,
                            title = binding.title,
                            price = binding.price,
                            externalLink = binding.externalLink,
                            priceContainer = binding.containerPrice,
                            saleView = binding.layoutSale.toSaleView(),
                            checkmark = binding.checkmark,
                            progressBar = binding.purchaseLoading,
                            isCompact = false
                        )
                        productView.bind(product)

                        // Obtain style color for dark and light mode
                        val infoTextColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.textColorPrimary)

                        // Display author
                        binding.authors.bindProductAuthors(product.authors)

                        // Display publisher text.
                        val publishers = product.publisher
                        // With publishers ["A", "B", "C", "D"] and maxNumber 2, the text is "A; B"
                        // followed by the additional string formatted with 2, then wrapped by the
                        // by-creator string.
                        binding.publisher.isVisible = !publishers.isNullOrEmpty()
                        if (!publishers.isNullOrEmpty()) {
                            val maxNumber = 2
                            var publisherText = publishers.take(maxNumber).joinToString("; ")
                            if (publishers.size > maxNumber)
                                publisherText += " ${getString(R.string.product_detail_additional, publishers.size - maxNumber)}"
                            val publisherWhole = getString(R.string.group_readings_item_by_creator, publisherText)

                            // A null or blank year selects the format without a date.
                            val fullPublisherText = if (!product.publicationYear.isNullOrBlank())
                                getString(R.string.product_detail_publisher_date, publisherWhole, product.publicationYear)
                            else
                                getString(R.string.product_detail_publisher, publisherWhole)

                            // Display publisher, with the publication year when there is one.
                            binding.publisher.text = fullPublisherText

                            // Apply style color to publisher field
                            binding.publisher.setTextColorForSubstring(publisherWhole, infoTextColor)
                        }

                        // The click is ignored when the fragment is not attached to an activity,
                        // since buying needs one.
                        binding.containerPrice.setOnClickListener {
                            activity?.let {
                                productPurchaseViewModel.buyOrOpenProduct(
                                    product,
                                    it,
                                    telemetry = ProductPurchaseTelemetry(
                                        productId = product.id,
                                        priceUSD = product.priceUSD,
                                        source = StorefrontPurchased.Source.PDP,
                                    )
                                )
                            }
                        }

                        // Opening does not need the activity, unlike buyOrOpenProduct.
                        binding.containerOpen.setOnClickListener {
                            productPurchaseViewModel.openProduct(
                                product,
                                telemetry = ProductPurchaseTelemetry(
                                    productId = product.id,
                                    priceUSD = product.priceUSD,
                                    source = StorefrontPurchased.Source.PDP,
                                )
                            )
                        }

                        // Shown only for unowned products with exactly one resource; two resources
                        // or an owned product hide it.
                        binding.containerSeeInside.isVisible =
                            product.resourceIds.size == 1 && !product.isOwned

                        binding.containerSeeInside.setOnClickListener {
                            seeInsideProduct(product)
                        }

                        // Only signed-in users see the offline purchase group for online-only
                        // products.
                        binding.purchaseForOfflineGroup.isVisible =
                            product.isOnlineOnly && accountsRepository.isAuthenticated

                        // Reads containerPrice visibility as left by productView.bind above, so
                        // this line must stay after that call.
                        binding.notPurchasable.isVisible = !binding.containerPrice.isVisible

                        // Display store base URL and remove https://
                        val storeUrl = getString(R.string.store_base_url)
                        val cleanedUrl = storeUrl.replace("https://", "")
                        binding.notPurchasable.text = getString(R.string.store_product_not_purchasable, cleanedUrl)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            productDetailViewModel.contentSections
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { sections ->
                    binding.loadingShimmer.skeletonContent.isVisible = sections == null
                    adapter.submitList(sections)
                }
        }

        // combine emits only after both flows have emitted, then again whenever either one
        // changes.
        val productWithOwnership = productDetailViewModel.product.combine(productDetailViewModel.partialOwnership) { prod, ownership ->
            prod to ownership
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Decides between the dynamic pricing label and the partial ownership label for the
            // current product and ownership pair; nothing changes while the product is null.
            productWithOwnership.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { (prod, ownership) ->
                    if (prod != null) {
                        // Store products are always purchasable; web store products only when they
                        // have a purchase link or are owned or loading.
                        val isPurchasable = when (prod) {
                            is InAppProduct.Product.Store -> true
                            is InAppProduct.Product.WebStore ->
                                prod.webStorefrontUrl != null || prod.quickBuyUrl != null || prod.isOwned || prod.isLoading
                            else -> false
                        }
                        // Web store products with a storefront URL, no quick-buy URL and not owned.
                        val showDynamicPricing = prod is InAppProduct.Product.WebStore &&
                            prod.webStorefrontUrl != null &&
                            prod.quickBuyUrl.isNullOrBlank() &&
                            !prod.isOwned

                        // Partly owned: some but not all resources are licensed.
                        val showOwnership = prod?.let {
                            (ownership?.licensedResources ?: 0) > 0 &&
                                    ownership?.licensedResources != ownership?.totalResources &&
                                    isPurchasable
                        } == true
                        // Partial ownership is shown only for partly owned products that are not
                        // web store items in the dynamic pricing case above.
                        binding.dynamicPricing.isVisible = showDynamicPricing
                        // For example, 3 of 5 resources licensed on a purchasable product without
                        // dynamic pricing shows the label; 0 of 5 or 5 of 5 hides it.
                        binding.partialOwnership.isVisible = showOwnership && !showDynamicPricing
                        // The text is set even when the label is hidden, and null ownership passes
                        // null counts to the format.
                        binding.partialOwnership.text = getString(
                            R.string.store_product_partial_ownership,
                            ownership?.licensedResources,
                            ownership?.totalResources
                        )
                    }
                }
        }

        binding.toolbar.setNavigationOnClickListener {
            // The toolbar back arrow goes through the navigator rather than the fragment manager.
            screenNavigator.goBack()
        }
    }

    private fun seeInsideProduct(product: InAppProduct.Product) {
        // Builds the same purchase telemetry as the buttons, with source PDP, to feed the
        // see-inside event.
        ProductPurchaseTelemetry(product.id, product.priceUSD, StorefrontPurchased.Source.PDP)
            .let {
                // The source is mapped by enum constant name; valueOf throws when
                // StorefrontSeeInside.Source has no such name, which falls back to UNKNOWN.
                ampli.storefrontSeeInside(
                    source = runCatching {
                        StorefrontSeeInside.Source.valueOf(it.source.name)
                    }.getOrElse { StorefrontSeeInside.Source.UNKNOWN },
                    context = it.context,
                    price = "${it.priceUSD}",
                    productId = it.productId.orEmpty()
                )
            }

        // The button is only visible with exactly one resource, but an empty list still gives null
        // here.
        val resourceId = product.resourceIds.firstOrNull()

        // When this fragment is itself shown as a dialog, the see-inside screen opens as a dialog
        // as well.
        val productSeeInsideScreen: Screen =
            if (showsDialog)
                ProductSeeInsideDialogScreen(resourceId)
            else
                ProductSeeInsideScreen(resourceId)

        screenNavigator.navigate(productSeeInsideScreen)
    }

    override fun onDestroy() {
        // Configuration change recreates the activity and fragments — only close when the
        // fragment is truly destroyed, not when recreated due to rotation etc.
        val isConfigurationChange = activity?.isChangingConfigurations == true
        if (!isConfigurationChange) {
            // A close is tracked only for telemetry with a persisted source, keyed by its ownerId.
            telemetry?.takeIf { it.persistedSource != null }?.let { storefrontTelemetry.trackClose(it.ownerId) }
        }
        super.onDestroy()
    }
}
