/*
 * Shows the library store search banner as a RecyclerView list of zero or one row, built from a
 * LibraryStoreBannerState. Content and Loading each become a single row, while Hidden and
 * RetryableFailure empty the list. A Loading row calls onVisible once it is bound while attached,
 * or once it gets attached. A Content row shows the result count with the number in bold and a
 * compact product preview, and a tap passes its query to onClick. Each holder remembers the state
 * it last bound, so the attach callback can tell whether it is still loading.
 */
package com.solvolio.commonlogos.library.resources.view

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ListItemLibraryStoreBannerBinding
import com.solvolio.store.product.ProductView
import com.solvolio.store.product.bindProductAuthors
import com.solvolio.store.product.toSaleView
import java.text.NumberFormat

/**
 * RecyclerView adapter for showing at most one [ListItemLibraryStoreBannerBinding] item.
 */
class LibraryStoreBannerAdapter(
    private val onVisible: () -> Unit,
    private val onClick: (String) -> Unit
) : ListAdapter<LibraryStoreBannerState, LibraryStoreBannerAdapter.ViewHolder>(DiffCallback) {
    /** Call instead of [submitList] to work with [LibraryStoreBannerState] directly. */
    fun submitState(state: LibraryStoreBannerState) {
        // ListAdapter diffs the old and new lists with DiffCallback, so going from Loading to
        // Content rebinds the one existing row instead of removing it and inserting a new one.
        submitList(
            when (state) {
                is LibraryStoreBannerState.Content,
                is LibraryStoreBannerState.Loading ->
                    listOf(state)
                LibraryStoreBannerState.Hidden,
                is LibraryStoreBannerState.RetryableFailure ->
                    emptyList()
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemLibraryStoreBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val state = getItem(position)
        holder.bind(state)

        // A holder rebound while already attached gets no further onViewAttachedToWindow call.
        if (state is LibraryStoreBannerState.Loading && holder.itemView.isAttachedToWindow) {
            onVisible()
        }
    }

    /**
     * This fires every time a loading holder is attached again, for example after it scrolls back
     * into view, so onVisible can run more than once for the same Loading state.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.isLoading()) {
            onVisible()
        }
    }

    /**
     * The shimmer is stopped before the holder goes back to the pool, so a recycled loading row
     * does not keep animating while it is off-screen.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.stopLoading()
        super.onViewRecycled(holder)
    }

    inner class ViewHolder(private val binding: ListItemLibraryStoreBannerBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * isLoading reads this, and it is set on every bind, even for states that change no views.
         */
        private var boundState: LibraryStoreBannerState? = null

        fun isLoading() = boundState is LibraryStoreBannerState.Loading

        fun bind(state: LibraryStoreBannerState) {
            boundState = state
            when (state) {
                // submitState never puts these states in the list, and returning here leaves the
                // views as they were.
                LibraryStoreBannerState.Hidden -> return
                is LibraryStoreBannerState.RetryableFailure -> return
                is LibraryStoreBannerState.Loading -> bindLoading()
                is LibraryStoreBannerState.Content -> bindContent(state)
            }
        }

        /** Stops the loading shimmer. */
        fun stopLoading() {
            binding.loadingContent.stopShimmer()
        }

        private fun bindLoading() {
            binding.loadedContent.visibility = View.GONE
            binding.loadingContent.visibility = View.VISIBLE
            binding.loadingContent.startShimmer()
            // Clicks are cleared so that a tap during loading does nothing.
            binding.root.isClickable = false
            binding.root.setOnClickListener(null)
            binding.skeletonProduct.containerPrice.visibility = View.GONE
        }

        private fun bindContent(state: LibraryStoreBannerState.Content) {
            // The same holder can go straight from Loading to Content without being recycled, so
            // the shimmer started in bindLoading must be stopped here.
            binding.loadingContent.stopShimmer()
            binding.loadingContent.visibility = View.GONE
            binding.loadedContent.visibility = View.VISIBLE

            // The total is formatted in the default locale, for example 12345 becomes "12,345" in
            // US English. The same text is the plural argument and the part that is made bold.
            val faceBoldFormatArg = NumberFormat.getNumberInstance().format(state.total)
            val resultCount = binding.root.resources.getQuantityString(
                R.plurals.library_store_results_including,
                state.total.coerceIn(0..Int.MAX_VALUE.toLong()).toInt(),
                faceBoldFormatArg
            )
            binding.resultCount.text = SpannableString(resultCount).apply {
                // If the formatted string were "12,345 results", start would be 0 and the bold
                // span would cover 0 to 6. If a translation leaves the number out, indexOf returns
                // -1 and nothing is made bold.
                val start = resultCount.indexOf(faceBoldFormatArg)
                if (start >= 0) {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + faceBoldFormatArg.length,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            binding.productPreview.run {
                ProductView(
                    image = imageThumbnail,
                    title = title,
                    price = price,
                    externalLink = externalLink,
                    priceContainer = containerPrice,
                    saleView = layoutSale.toSaleView(),
                    checkmark = checkmark,
                    progressBar = purchaseLoading,
                    isCompact = true,
                )
                    .bind(state.product)
                authors.bindProductAuthors(state.product.authors)

                // These are hidden after bind and authors, so whatever those calls set for them is
                // overridden in the banner preview.
                containerPrice.visibility = View.GONE
                layoutSale.root.visibility = View.GONE
                buttonBuy.visibility = View.GONE
                root.background = null
            }

            binding.root.isClickable = true
            // A tap sends the query that produced this Content, not anything about the shown
            // product.
            binding.root.setOnClickListener { onClick(state.query) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<LibraryStoreBannerState>() {
        override fun areItemsTheSame(
            oldItem: LibraryStoreBannerState,
            newItem: LibraryStoreBannerState
        ): Boolean {
            // There is at most one item, so they should always be considered equal.
            // This forces contents to be compared instead of using the default equality check.
            return true
        }

        override fun areContentsTheSame(
            oldItem: LibraryStoreBannerState,
            newItem: LibraryStoreBannerState
        ): Boolean {
            // An equal new state leaves the row alone, and any difference rebinds it.
            return oldItem == newItem
        }
    }
}
