/*
 * Renders a mixed store feed of promotion carousels, product categories, interstitial banners and
 * subscription cards in one RecyclerView. getItemViewType maps each StoreFeedItem subtype to a
 * view type constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the holder back and binds the entry wrapped by each StoreFeedItemViewModel. Clicks leave the
 * adapter only through the constructor callbacks. The nested horizontal lists for promotions and
 * categories go through submitAndPersistScroll, which stores their scroll state on the view model
 * so a recycled row can return to its position when rebound. Category rows either ask loadContent
 * for data and show placeholders, or collect a product flow tied to lifecycleOwner.
 */
package com.solvolio.store.feed

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemStoreCategoryBinding
import com.solvolio.commonlogos.databinding.ListItemStoreInterstitialBinding
import com.solvolio.commonlogos.databinding.ListItemStorePromotionsBinding
import com.solvolio.commonlogos.databinding.ListItemStoreSubscriptionBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreFeedItem
import com.solvolio.data.store.models.StorePromotion
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.store.feed.promotions.StorePromotionLayoutManager
import com.solvolio.store.feed.promotions.StorePromotionsAdapter
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.store.search.ProductListItemStyle
import com.solvolio.store.search.StoreSearchResult
import com.solvolio.store.search.StoreSearchResultsAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * lifecycleOwner supplies the scope for the product collections started by CategoryViewHolder, so
 * those collections are cancelled when its lifecycle is destroyed.
 */
class StoreFeedAdapter(
    private val onPromotionClicked: (StorePromotion) -> Unit,
    private val onCategoryItemClicked: (InAppProduct.Product, ProductDetailTelemetry) -> Unit,
    private val buyOrOpenProduct: (InAppProduct.Product, ProductPurchaseTelemetry) -> Unit,
    private val onCategorySeeAllClicked: (String?, StoreQuery, String) -> Unit,
    private val loadContent: (String, StoreQuery) -> Unit,
    private val interstitialClicked: (String, String) -> Unit,
    private val subscriptionClicked: (StoreFeedItem.Subscription) -> Unit,

    private val lifecycleOwner: LifecycleOwner
) :
    ListAdapter<StoreFeedItemViewModel, RecyclerView.ViewHolder>(Differ) {
    /**
     * View type ids that getItemViewType and onCreateViewHolder must agree on; any other value
     * makes onCreateViewHolder throw.
     */
    companion object {
        private const val PROMOTION_VIEW_TYPE = 0
        private const val CATEGORY_ITEM_TYPE = 1
        private const val INTERSTITIAL_VIEW_TYPE = 2
        private const val SUBSCRIPTION_VIEW_TYPE = 3
    }

    /**
     * Both checks use plain equality, so an item whose contents change is treated as a removal
     * plus an insertion rather than an in-place change, and areContentsTheSame is only reached for
     * items that are already equal.
     */
    object Differ : DiffUtil.ItemCallback<StoreFeedItemViewModel>() {
        override fun areItemsTheSame(
            oldItem: StoreFeedItemViewModel,
            newItem: StoreFeedItemViewModel,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: StoreFeedItemViewModel,
            newItem: StoreFeedItemViewModel,
        ): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * Base for rows that can be tinted; setBackground resolves a theme attribute against the
     * view's own context, so the color follows the current theme.
     */
    abstract class ItemViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun setBackground(
            background: StoreFeedItemBackground?
        ) {
            // A null background returns early and leaves the view's current background untouched.
            if (background == null) return

            // Every value other than PRIMARY_COLOR resolves to the secondary color.
            val color = if (background == StoreFeedItemBackground.PRIMARY_COLOR) {
                R.attr.backgroundColorPrimary
            } else {
                R.attr.backgroundColorSecondary
            }

            view.setBackgroundColor(
                ContextUtility.obtainStyledColorAttribute(
                    view.context,
                    color
                )
            )
        }
    }

    inner class PromotionViewHolder(view: View) : ItemViewHolder(view) {
        fun bind(
            item: StoreFeedItem.Promotion,
            viewModel: StoreFeedItemViewModel,
        ) {
            // A fresh adapter and layout manager are set on each bind, so the carousel's position
            // comes from the view model rather than from the recycled view.
            val binding = ListItemStorePromotionsBinding.bind(itemView)

            val adapter = StorePromotionsAdapter(onPromotionClicked)

            // Set the Adapter and LayoutManager
            binding.listPromotions.adapter = adapter
            binding.listPromotions.layoutManager = StorePromotionLayoutManager(itemView.context)

            setBackground(viewModel.background)

            // On small displays a LinearSnapHelper makes the carousel settle on a single item. A
            // SnapHelper installs itself as the fling listener and throws if one is already set,
            // so the null check keeps a recycled row from attaching a second helper.
            if (ApplicationUtility.isSmallDisplay()) {
                if (binding.listPromotions.onFlingListener == null) {
                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(binding.listPromotions)
                }
            }

            // The saved scroll position is restored once the promotions are committed.
            binding.listPromotions.submitAndPersistScroll(item.promotions, viewModel, adapter)
        }
    }

    /**
     * Not an ItemViewHolder, so the feed background color is never applied to interstitial rows.
     */
    inner class InterstitialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: StoreFeedItem.Interstitial) {
            val binding = ListItemStoreInterstitialBinding.bind(itemView)
            // Children are clipped to the root's outline, so the images follow the shape of its
            // background.
            binding.root.clipToOutline = true

            binding.interstitialTitle.text = item.title
            val subtitle = item.subtitle
            // By default the subtitle shows its raw text whenever it exists; the block below may
            // override both visibility and text for priced subtitles.
            binding.interstitialSubtitle.isVisible = subtitle != null
            binding.interstitialSubtitle.text = subtitle
            if (subtitle != null) {
                // The placeholder is replaced when present, and such a subtitle is hidden
                // when there is no price. For example, "Only {price}" with price "9.99" becomes
                // "Only 9.99".
                if (subtitle.contains("{price}")) {
                    // A priced subtitle with no price is hidden, and its text still has the
                    // placeholder replaced by an empty string.
                    binding.interstitialSubtitle.isVisible = item.price != null
                    binding.interstitialSubtitle.text =
                        item.subtitle?.replace("{price}", item.price ?: "")
                }
            }

            // Both images show the tertiary interactive color while loading.
            Glide.with(binding.thumbnailImage)
                .load(item.thumbnailURL)
                .placeholder(
                    ColorDrawable(
                        ContextUtility.obtainStyledColorAttribute(
                            binding.thumbnailImage.context,
                            R.attr.interactiveTertiary
                        )
                    )
                )
                .into(binding.thumbnailImage)

            Glide.with(binding.calloutImage)
                .load(item.callOutImageURL)
                .placeholder(
                    ColorDrawable(
                        ContextUtility.obtainStyledColorAttribute(
                            binding.thumbnailImage.context,
                            R.attr.interactiveTertiary
                        )
                    )
                )
                .into(binding.calloutImage)

            // Reports the interstitial's own id together with the product it points to.
            binding.root.setOnClickListener {
                interstitialClicked(item.id, item.productId)
            }
        }
    }

    inner class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: StoreFeedItem.Subscription) {
            val binding = ListItemStoreSubscriptionBinding.bind(itemView)
            binding.root.clipToOutline = true

            binding.subscriptionTitle.text = item.title
            // A free trial offer wins over any configured subtitle and shows the fixed free-trial
            // string instead.
            if (item.price?.hasFreeTrialOffer == true) {
                binding.subscriptionSubtitle.visibility = View.VISIBLE
                binding.subscriptionSubtitle.text = itemView.context.getString(R.string.start_free_trial)
            } else {
                // A null or blank subtitle is hidden; a missing full price turns the placeholder
                // into an empty string, so "From {price}" with no price reads "From ".
                binding.subscriptionSubtitle.visibility =
                    if (item.subtitle == null || item.subtitle?.isBlank() == true) View.GONE else View.VISIBLE
                binding.subscriptionSubtitle.text =
                    item.subtitle?.replace("{price}", item.price?.fullPrice ?: "")
            }

            // Set background image for the thumbnail image
            Glide.with(binding.thumbnailImage)
                .load(item.thumbnailURL)
                .placeholder(
                    ColorDrawable(
                        ContextUtility.obtainStyledColorAttribute(
                            binding.thumbnailImage.context,
                            R.attr.interactiveTertiary
                        )
                    )
                )
                .into(binding.thumbnailImage)

            // Null and blank URLs both count as no callout image.
            val calloutHidden = item.callOutImageURL == null || item.callOutImageURL?.isBlank() == true
            binding.calloutImage.visibility = if (calloutHidden) View.GONE else View.VISIBLE

            val isSmallDisplay = ApplicationUtility.isSmallDisplay()
            if (!calloutHidden) {
                // Change constraint if the callout image is present
                val constraintSet = ConstraintSet()
                // Cloning copies the root's current constraints, so applying the set changes only
                // the callout's END edge.
                constraintSet.clone(binding.root)
                if (isSmallDisplay) {
                    // Small displays free the callout's end edge, while larger ones pin it to the
                    // parent's end.
                    constraintSet.clear(binding.calloutImage.id, ConstraintSet.END)
                } else {
                    constraintSet.connect(binding.calloutImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                }
                constraintSet.applyTo(binding.root)

                // Set image for the callout image
                Glide.with(binding.calloutImage)
                    .load(item.callOutImageURL)
                    .placeholder(
                        ColorDrawable(
                            ContextUtility.obtainStyledColorAttribute(
                                binding.thumbnailImage.context,
                                R.attr.interactiveTertiary
                            )
                        )
                    )
                    .into(binding.calloutImage)
            }

            // MATCH_CONSTRAINT lets the content fill the space between its constraints on larger
            // displays, while small displays size it to its content. The width is set on every
            // bind because a recycled view keeps the last one.
            val params = binding.contentContainer.layoutParams
            params.width = if (isSmallDisplay) ViewGroup.LayoutParams.WRAP_CONTENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            binding.contentContainer.layoutParams = params

            binding.root.setOnClickListener {
                subscriptionClicked(item)
            }
        }
    }


    /**
     * Shows a titled horizontal product row with a see-all link, filled either with placeholders
     * while content loads or by collecting the category's product flow.
     */
    inner class CategoryViewHolder(view: View) : ItemViewHolder(view) {
        /**
         * The running collection of this holder's product flow, kept so that a rebind can stop it.
         */
        private var collectJob: Job? = null

        fun bind(item: StoreFeedItem.Category, viewModel: StoreFeedItemViewModel) {
            // Cancelling first keeps a flow from the previously bound category from pushing its
            // products into this recycled row.
            collectJob?.cancel()
            collectJob = null
            val binding = ListItemStoreCategoryBinding.bind(itemView)
            binding.categoryTitle.text = item.title
            binding.seeAll.setOnClickListener {
                // See all prefers the dedicated query and falls back to the category's own query.
                val query = item.seeAllQuery ?: item.query

                onCategorySeeAllClicked(item.title, query, item.id)
            }
            setBackground(viewModel.background)

            // Telemetry for both buy and detail clicks carries the CATEGORY source and this
            // category's id.
            val adapter = StoreSearchResultsAdapter(
                style = ProductListItemStyle.CATEGORY,
                onBuyOnOpenClicked = { product ->
                    buyOrOpenProduct(
                        product,
                        ProductPurchaseTelemetry(
                            product.id,
                            product.priceUSD,
                            StorefrontPurchased.Source.CATEGORY,
                            item.id
                        )
                    )
                },
                onProductClicked = { product ->
                    onCategoryItemClicked(
                        product,
                        ProductDetailTelemetry.inStore(
                            StorefrontOpenPdp.Source.CATEGORY,
                            item.id,
                            product.isInMobileStorefront
                        )
                    )
                })

            binding.categoryItems.adapter = adapter

            // With no item animator, each new list swaps the row contents without change
            // animations.
            binding.categoryItems.itemAnimator = null

            // When there is no product flow, the content is requested and five placeholders are
            // shown, the fifth at half opacity, and binding stops there.
            if (item.products == null) {
                loadContent(item.id, item.query)
                val items = List(5) {
                    // make the last item half transparent
                    val alpha = if (it == 4) 0.5f else 1f
                    StoreSearchResult.Placeholder(alpha)
                }

                binding.categoryItems.submitAndPersistScroll(items, viewModel, adapter)
                return
            }

            val products = item.products
            if (products != null) {
                // Collection runs only while lifecycleOwner is at least STARTED and restarts when
                // it comes back to that state.
                collectJob = lifecycleOwner.lifecycleScope.launch {
                    products.flowWithLifecycle(
                        lifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED
                    ).collectLatest {
                        // Each product is wrapped as a search result, and a null list from the
                        // flow becomes an empty row.
                        binding.categoryItems.submitAndPersistScroll(it.orEmpty().map {
                            StoreSearchResult.Result(it)
                        }, viewModel, adapter)
                    }
                }
            }
        }
    }

    /**
     * Submits items to a nested list and keeps its scroll position in viewModel, which outlives
     * the recycled view. The commit callback runs after the list is applied, so the layout manager
     * restores the saved state against the new items. The state is then cleared, so each save is
     * restored once. The scroll listener replaces any earlier one on this view and saves the state
     * on every scroll change.
     */
    private fun <T> RecyclerView.submitAndPersistScroll(
        items: List<T>,
        viewModel: StoreFeedItemViewModel,
        adapter: ListAdapter<T, *>
    ) {
        adapter.submitList(items) {
            viewModel.scrollState?.let {
                layoutManager?.onRestoreInstanceState(it)
                viewModel.scrollState = null
            }
        }

        // persist the scroll position
        setOnScrollChangeListener { _, _, _, _, _ ->
            viewModel.scrollState = layoutManager?.onSaveInstanceState()
        }
    }

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            PROMOTION_VIEW_TYPE -> {
                val binding = ListItemStorePromotionsBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PromotionViewHolder(binding.root)
            }

            CATEGORY_ITEM_TYPE -> {
                val binding = ListItemStoreCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CategoryViewHolder(binding.root)
            }

            INTERSTITIAL_VIEW_TYPE -> {
                val binding = ListItemStoreInterstitialBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                InterstitialViewHolder(binding.root)
            }
            SUBSCRIPTION_VIEW_TYPE -> {
                val binding = ListItemStoreSubscriptionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SubscriptionViewHolder(binding.root)
            }

            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Here item is the feed view model and item.item is the feed entry it wraps; each cast
        // holds because getItemViewType chose the holder from that same subtype.
        val item = getItem(position)
        val viewModel = item.item
        when (viewModel) {
            is StoreFeedItem.Category ->
                (holder as CategoryViewHolder).bind(viewModel, item)

            is StoreFeedItem.Interstitial ->
                (holder as InterstitialViewHolder).bind(viewModel)

            is StoreFeedItem.Promotion ->
                (holder as PromotionViewHolder).bind(viewModel, item)

            is StoreFeedItem.Subscription ->
                (holder as SubscriptionViewHolder).bind(viewModel)
        }
    }

    /**
     * The when has no else branch, so a new StoreFeedItem subtype will not compile until it gets a
     * view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).item) {
            is StoreFeedItem.Promotion -> PROMOTION_VIEW_TYPE
            is StoreFeedItem.Category -> CATEGORY_ITEM_TYPE
            is StoreFeedItem.Interstitial -> INTERSTITIAL_VIEW_TYPE
            is StoreFeedItem.Subscription -> SUBSCRIPTION_VIEW_TYPE
        }
    }
}
