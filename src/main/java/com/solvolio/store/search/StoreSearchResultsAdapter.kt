/*
 * Shows search results and their loading placeholders in a RecyclerView through ListAdapter, which
 * diffs each submitted list with Differ. The style passed in picks one of three layout families.
 * getItemViewType turns the item kind plus that style into an ItemType ordinal, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then re-creates the view
 * binding from the holder's itemView and fills it. Placeholders only get an alpha. Products go to
 * SearchResultViewHolder, which fills the shared ProductView, the authors text and the buy button,
 * and attaches the two click callbacks.
 */
package com.solvolio.store.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.ListItemPromotionResultBinding
import com.solvolio.commonlogos.databinding.ListItemPromotionResultsPlaceholderBinding
import com.solvolio.commonlogos.databinding.ListItemStoreCategoryResourceBinding
import com.solvolio.commonlogos.databinding.ListItemStoreCategoryResourcePlaceholderBinding
import com.solvolio.commonlogos.databinding.ListItemStoreSearchBinding
import com.solvolio.commonlogos.databinding.ListItemStoreSearchPlaceholderBinding
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.store.product.ProductView
import com.solvolio.store.product.toSaleView

/**
 * style never changes for an adapter instance, so every row shares one layout family and only
 * placeholder versus result varies by position.
 */
class StoreSearchResultsAdapter(
    private val style: ProductListItemStyle,
    private val onBuyOnOpenClicked: (InAppProduct.Product) -> Unit,
    private val onProductClicked: (InAppProduct.Product) -> Unit,
) : ListAdapter<StoreSearchResult, RecyclerView.ViewHolder>(Differ) {
    object Differ : DiffUtil.ItemCallback<StoreSearchResult>() {
        // Placeholders have no product id, so any two placeholders count as the same item.
        override fun areItemsTheSame(oldItem: StoreSearchResult, newItem: StoreSearchResult) =
            (oldItem as? StoreSearchResult.Result)?.product?.id == (newItem as? StoreSearchResult.Result)?.product?.id

        /**
         * This relies on data class equality. Two placeholders with alpha 1.0 and 0.5 count as the
         * same item but different contents, so the row is rebound and its alpha updated rather
         * than the row being moved.
         */
        override fun areContentsTheSame(oldItem: StoreSearchResult, newItem: StoreSearchResult) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always an ItemType ordinal produced by getItemViewType, so indexing entries
        // maps it back. Adding an ItemType entry forces a new branch here, because the when has no
        // else.
        return when (ItemType.entries[viewType]) {
            ItemType.SEARCH -> {
                val binding = ListItemStoreSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchResultViewHolder(binding.root)
            }

            ItemType.SEARCH_PLACEHOLDER -> {
                val binding =
                    ListItemStoreSearchPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchPlaceholderViewHolder(binding.root)
            }

            ItemType.PROMOTION -> {
                val binding = ListItemPromotionResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchResultViewHolder(binding.root)
            }

            ItemType.PROMOTION_PLACEHOLDER -> {
                val binding =
                    ListItemPromotionResultsPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PromotionPlaceholderViewHolder(binding.root)
            }

            ItemType.CATEGORY -> {
                val binding =
                    ListItemStoreCategoryResourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchResultViewHolder(binding.root)
            }

            ItemType.CATEGORY_PLACEHOLDER -> {
                val binding =
                    ListItemStoreCategoryResourcePlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryPlaceholderViewHolder(binding.root)
            }
        }
    }

    /**
     * Example: a Placeholder under PROMOTION style gives PROMOTION_PLACEHOLDER, and a Result under
     * CATEGORY gives CATEGORY. Any style other than PROMOTION or CATEGORY falls to SEARCH for
     * results.
     */
    override fun getItemViewType(position: Int): Int {
        val isPlaceholder = getItem(position) is StoreSearchResult.Placeholder
        return when {
            isPlaceholder && style == ProductListItemStyle.SEARCH -> ItemType.SEARCH_PLACEHOLDER.ordinal
            isPlaceholder && style == ProductListItemStyle.PROMOTION -> ItemType.PROMOTION_PLACEHOLDER.ordinal
            isPlaceholder && style == ProductListItemStyle.CATEGORY -> ItemType.CATEGORY_PLACEHOLDER.ordinal
            style == ProductListItemStyle.PROMOTION -> ItemType.PROMOTION.ordinal
            style == ProductListItemStyle.CATEGORY -> ItemType.CATEGORY.ordinal
            else -> ItemType.SEARCH.ordinal
        }
    }

    /**
     * Placeholders are matched by holder type, but results are matched by style. The casts below
     * hold because getItemViewType chose a SearchResultViewHolder with the same style's layout for
     * every Result.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is StoreSearchResult.Placeholder && holder is SearchPlaceholderViewHolder ->
                holder.bind(item)

            item is StoreSearchResult.Placeholder && holder is PromotionPlaceholderViewHolder ->
                holder.bind(item)

            item is StoreSearchResult.Placeholder && holder is CategoryPlaceholderViewHolder ->
                holder.bind(item)

            item is StoreSearchResult.Result && style == ProductListItemStyle.PROMOTION -> {
                // The binding is rebuilt from itemView on every bind, since the holders keep no
                // binding field. It must be the same binding class that onCreateViewHolder
                // inflated for this style.
                val binding = ListItemPromotionResultBinding.bind(holder.itemView)

                (holder as SearchResultViewHolder).bind(
                    product = item.product,
                    productView = ProductView(
                        image = binding.imageThumbnail,
                        title = binding.title,
                        price = binding.price,
                        externalLink = binding.externalLink,
                        priceContainer = binding.containerPrice,
                        saleView = binding.layoutSale.toSaleView(),
                        checkmark = binding.checkmark,
                        progressBar = binding.purchaseLoading,
                        isCompact = true,
                    ),
                    authorsView = binding.authors,
                    buyButton = binding.buttonBuy,
                )
            }

            // No authorsView is passed, so it defaults to null and the category layout's authors
            // are left untouched. All three result branches build the ProductView with isCompact
            // set to true.
            item is StoreSearchResult.Result && style == ProductListItemStyle.CATEGORY -> {
                val binding = ListItemStoreCategoryResourceBinding.bind(holder.itemView)

                (holder as SearchResultViewHolder).bind(
                    product = item.product,
                    productView = ProductView(
                        image = binding.imageThumbnail,
                        title = binding.title,
                        price = binding.price,
                        externalLink = binding.externalLink,
                        priceContainer = binding.containerPrice,
                        saleView = binding.layoutSale.toSaleView(),
                        checkmark = binding.checkmark,
                        progressBar = binding.purchaseLoading,
                        isCompact = true,
                    ),
                    buyButton = binding.buttonBuy,
                )
            }

            item is StoreSearchResult.Result && style == ProductListItemStyle.SEARCH -> {
                val binding = ListItemStoreSearchBinding.bind(holder.itemView)

                (holder as SearchResultViewHolder).bind(
                    product = item.product,
                    productView = ProductView(
                        image = binding.imageThumbnail,
                        title = binding.title,
                        price = binding.price,
                        externalLink = binding.externalLink,
                        priceContainer = binding.containerPrice,
                        saleView = binding.layoutSale.toSaleView(),
                        checkmark = binding.checkmark,
                        progressBar = binding.purchaseLoading,
                        isCompact = true,
                    ),
                    authorsView = binding.authors,
                    buyButton = binding.buttonBuy,
                )
            }
        }
    }

    inner class PromotionPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(placeholder: StoreSearchResult.Placeholder) {
            val binding = ListItemPromotionResultsPlaceholderBinding.bind(itemView)
            // The container's alpha comes straight from the item, so 0.5 draws the placeholder
            // half transparent.
            binding.container.alpha = placeholder.alpha
        }
    }

    inner class SearchPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(placeholder: StoreSearchResult.Placeholder) {
            val binding = ListItemStoreSearchPlaceholderBinding.bind(itemView)
            binding.container.alpha = placeholder.alpha
        }
    }

    inner class CategoryPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(placeholder: StoreSearchResult.Placeholder) {
            val binding = ListItemStoreCategoryResourcePlaceholderBinding.bind(itemView)
            binding.container.alpha = placeholder.alpha
        }
    }

    /**
     * Every view passed in comes from the layout-specific binding, which lets one holder class
     * serve all three result layouts.
     */
    inner class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            product: InAppProduct.Product,
            productView: ProductView,
            authorsView: TextView? = null,
            buyButton: View,
        ) {
            productView.bind(product = product)

            // ["A", "B"] becomes "A; B". A null list gives null and an empty list gives "", and
            // both hide the authors view below.
            val authors = product.authors?.joinToString(separator = "; ")

            authorsView?.apply {
                visibility = if (!authors.isNullOrBlank()) View.VISIBLE else View.GONE
                text = authors
            }

            // The buy button is shown for Store products, and for WebStore products only when they
            // have a webStorefrontUrl. Every other product kind hides it.
            buyButton.visibility = if (product is InAppProduct.Product.Store ||
                (product is InAppProduct.Product.WebStore && product.webStorefrontUrl != null)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The check uses isLoading of the product captured at bind time, so taps are ignored
            // while that bound product is loading.
            buyButton.setOnClickListener {
                if (!product.isLoading) {
                    onBuyOnOpenClicked.invoke(product)
                }
            }
            // Both listeners are set again on every bind, so a recycled view never calls back with
            // the product it showed before.
            itemView.setOnClickListener { onProductClicked.invoke(product) }
        }
    }

    /**
     * Ordinals serve as RecyclerView view types, so getItemViewType and onCreateViewHolder must
     * both go through this enum. Each layout comes in a result form and a placeholder form.
     */
    private enum class ItemType {
        SEARCH,
        SEARCH_PLACEHOLDER,
        PROMOTION,
        PROMOTION_PLACEHOLDER,
        CATEGORY,
        CATEGORY_PLACEHOLDER,
    }
}
