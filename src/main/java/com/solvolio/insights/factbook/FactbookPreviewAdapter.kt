/*
 * Shows factbook previews as rows in a RecyclerView, using a ListAdapter that diffs each newly
 * submitted list against the previous one. Each row's bind reads the preview's expanded flag, UI
 * mode, key article state and upsell message, and from them decides which of the caret,
 * description, key article, open and search buttons and upsell banner are visible. The row never
 * changes its own state. Every tap is passed to the InsightsAdapterListener together with the
 * preview or its data, so a visible change after a tap only appears once a new list is submitted
 * and the row is bound again.
 */
package com.solvolio.insights.factbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutFactbookPreviewBinding
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.span.SpannableUtility
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.factbook.models.FactbookPreview
import com.solvolio.insights.factbook.models.FactbookPreviewUIMode
import com.solvolio.insights.factbook.models.InsightsKeyArticle

/**
 * Rows are matched by uavReference through DiffCallback and redrawn only when equals reports a
 * change.
 */
class FactbookPreviewAdapter(
    private val listener: InsightsAdapterListener
) : ListAdapter<FactbookPreview, RecyclerView.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = LayoutFactbookPreviewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FactbookPreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns FactbookPreviewViewHolder, so this check holds for
        // every holder this adapter creates.
        if (holder is FactbookPreviewViewHolder) {
            holder.bind(getItem(position))
        }
    }

    inner class FactbookPreviewViewHolder(
        private val binding: LayoutFactbookPreviewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every visibility flag is assigned on each call, including the false case, because a
         * recycled holder would otherwise keep the state of the preview it showed before.
         */
        fun bind(preview: FactbookPreview) {
            val context = binding.root.context
            binding.caret.isVisible = preview.isExpandable
            // The caret is unrotated when the row is expanded and turned a quarter turn
            // counter-clockwise when it is collapsed.
            binding.caret.rotation = if (preview.isExpanded) 0f else -90f

            // When the helper returns null for the preview's icon, the generic factbook drawable
            // is used instead.
            binding.icon.setImageResource(
                ReportsHelper.getSuggestionKindIcon(preview.icon, context)
                    ?: R.drawable.ic_factbook
            )

            val title = preview.title
            binding.title.text = title
            binding.title.isVisible = !title.isNullOrBlank()

            val description = preview.description?.spanned
            binding.description.text = description
            // The description is independent of expansion: it needs PREVIEW mode, no upsell
            // message and non-blank text.
            binding.description.isVisible =
                preview.upsellMessage == null &&
                !description.isNullOrBlank() &&
                preview.uiMode == FactbookPreviewUIMode.PREVIEW

            // The key article appears only for an expanded row without an upsell message and with
            // a key article that is not Empty.
            binding.keyArticle.root.isVisible =
                    preview.upsellMessage == null &&
                    preview.isExpanded &&
                    preview.keyArticle != null &&
                    preview.keyArticle !is InsightsKeyArticle.Empty
            // The key article is bound even when it is hidden. Its resource fields are read only
            // from the Loaded state, so any other state gives the link listener nulls.
            if (preview.keyArticle != null) {
                val keyArticle = (preview.keyArticle as? InsightsKeyArticle.Loaded)?.keyArticle

                binding.keyArticle.bind(
                    preview.keyArticle,
                    NavigatingRichTextLinkListener(
                        listener,
                        keyArticle?.resourceId,
                        keyArticle?.indexedOffset,
                        keyArticle?.resourceLinkUri
                    ),
                    false,
                    false,
                    true,
                    onOpenResource = { uri -> listener.navigateToResourceUri(uri) },
                    onOpenResourcePopupOptions = { anchor, uri ->
                        listener.navigatePopupOptions(
                            anchor,
                            uri
                        )
                    },
                    onErrorClicked = { listener.reloadFactbookKeyArticle(preview) }
                )
            }

            // Tapping the row only asks the listener to toggle the preview; the caret and sections
            // change when the next bind runs.
            binding.touchTarget.setOnClickListener { listener.toggleFactbookPreview(preview) }

            // setCompoundDrawables draws using the drawable's own bounds, so the icon is sized
            // here to 18dp square. If the drawable cannot be loaded, the button has no icon.
            val icon = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_factbook,
                null
            )?.let { drawable ->
                DrawableCompat.wrap(drawable).apply {
                    LengthUtility.apply {
                        setBounds(0, 0, 18.dp, 18.dp)
                    }
                }
            }
            binding.buttonOpenFactbook.setCompoundDrawables(icon, null, null, null)
            binding.buttonOpenFactbook.text =
                context.getText(R.string.study_in_factbook)
            // The open button needs an expanded row without an upsell message.
            binding.buttonOpenFactbook.isVisible =
                preview.upsellMessage == null &&
                preview.isExpanded
            binding.buttonOpenFactbook.setOnClickListener { listener.openFactbook(preview) }

            val searchQuery = preview.searchQuery
            if (title != null) {
                // The title is bolded where it appears inside the formatted label. For example,
                // the title "covenant" gives a search label with "covenant" in bold.
                binding.buttonOpenSearch.text = SpannableUtility.boldInText(
                    context.getString(R.string.search_for_term, title),
                    title
                )
            }
            // The search button needs a non-blank query as well as a non-blank title.
            binding.buttonOpenSearch.isVisible = preview.upsellMessage == null &&
                    preview.isExpanded &&
                    !searchQuery.isNullOrBlank() &&
                    !title.isNullOrBlank()
            // If the query is null, the tap does nothing.
            binding.buttonOpenSearch.setOnClickListener { searchQuery?.let { listener.searchInlineFactbook(searchQuery) } }

            // For an expanded row with an upsell message, the banner takes the place of the key
            // article and both buttons, since each of those requires the upsell message to be
            // null.
            binding.upsellBanner.isVisible = preview.upsellMessage != null && preview.isExpanded
            binding.upsellBanner.text = preview.upsellMessage?.text
            binding.upsellBanner.setOnClickListener {
                preview.upsellMessage?.let { listener.onUpsellClicked(it) }
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<FactbookPreview>() {
        override fun areItemsTheSame(old: FactbookPreview, new: FactbookPreview): Boolean {
            // Identity comes from uavReference alone, so a preview whose other fields change is
            // updated in place rather than removed and inserted again.
            return old.uavReference == new.uavReference
        }

        override fun areContentsTheSame(old: FactbookPreview, new: FactbookPreview): Boolean {
            return old == new
        }

    }
}
