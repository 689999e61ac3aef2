/*
 * Shows factbook view models as selection cards: the Placeholder item gets a skeleton card and
 * every other item gets a full factbook card. Both holders share one container layout, and the
 * skeleton or factbook layout is inflated into its content area. Binding a data card fills the
 * container's icon, title and header subtitle, then the content's subtitle, description and spacer
 * text. It then builds a popup menu whose search items show only when the preview has a search
 * query, and whose open item shows only when it has a reference. Card taps and menu picks go to
 * the FactbookEventListener given at construction.
 */
package com.solvolio.workspace.textselection.factbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.LayoutFactbookCardBinding
import com.solvolio.commonlogos.databinding.LayoutFactbookSkeletonCardBinding
import com.solvolio.commonlogos.databinding.LayoutSelectionCardBinding
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.utility.StringUtility
import com.solvolio.workspace.textselection.factbook.models.FactbookPreview
import com.solvolio.workspace.textselection.factbook.models.FactbookSubtitle
import com.solvolio.workspace.textselection.factbook.models.FactbookViewModel

class FactbookCardsAdapter(
    private val eventListener: FactbookEventListener,
) : ListAdapter<FactbookViewModel, RecyclerView.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cardBinding = LayoutSelectionCardBinding.inflate(inflater, parent, false)

        // With attach set to true the inner layout is added straight into containerContent; the
        // skeleton binding is not kept because SkeletonViewHolder only touches the container.
        return if (viewType == VIEW_TYPE_PLACEHOLDER) {
            LayoutFactbookSkeletonCardBinding.inflate(inflater, cardBinding.containerContent, true)
            SkeletonViewHolder(cardBinding)
        } else {
            val contentBinding = LayoutFactbookCardBinding.inflate(inflater, cardBinding.containerContent, true)
            FactbookCardViewHolder(cardBinding, contentBinding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The type comes from equality with the Placeholder object, so every other item must be a
        // FactbookViewModel.Data, or the cast in onBindViewHolder throws.
        return if (item == FactbookViewModel.Placeholder) VIEW_TYPE_PLACEHOLDER else VIEW_TYPE_DATA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FactbookCardViewHolder -> holder.bind((getItem(position) as FactbookViewModel.Data).preview)
            is SkeletonViewHolder -> holder.bind()

            else -> {}
        }
    }

    companion object {
        private const val VIEW_TYPE_DATA = 0
        private const val VIEW_TYPE_PLACEHOLDER = 1
    }

    object DiffCallback : DiffUtil.ItemCallback<FactbookViewModel>() {
        /**
         * Identity and contents both use equals, so an item whose content changes is treated as a
         * removal plus an insertion, not as an in-place change.
         */
        override fun areItemsTheSame(old: FactbookViewModel, new: FactbookViewModel): Boolean = old == new

        override fun areContentsTheSame(old: FactbookViewModel, new: FactbookViewModel): Boolean = old == new
    }

    inner class FactbookCardViewHolder(
        private val containerBinding: LayoutSelectionCardBinding,
        val contentBinding: LayoutFactbookCardBinding,
    ) : RecyclerView.ViewHolder(containerBinding.root) {
        fun bind(factbook: FactbookPreview) {
            containerBinding.icon.setImageResource(
                ReportsHelper.getSuggestionKindIcon(factbook.icon, itemView.context)
                    ?: R.drawable.ic_factbook,
            )

            // Clearing the tint lets the drawable keep its own colors instead of any tint set on
            // the view.
            containerBinding.icon.imageTintList = null

            containerBinding.title.text = factbook.title
            containerBinding.title.isVisible = !factbook.title.isNullOrBlank()
            // The subtitle goes to the container when it is a Header and to the content when it is
            // a Content; the other view gets an empty string and is hidden.
            containerBinding.subtitle.text = (factbook.subtitle as? FactbookSubtitle.Header)?.text ?: ""
            containerBinding.subtitle.isVisible = !containerBinding.subtitle.text.isNullOrBlank()

            contentBinding.subtitle.text = (factbook.subtitle as? FactbookSubtitle.Content)?.text ?: ""
            contentBinding.subtitle.isVisible = !contentBinding.subtitle.text.isNullOrBlank()
            contentBinding.description.text = factbook.description?.spanned

            // The spacer holds the longest description, and the doOnPreDraw block runs once after
            // layout to add a line when needed. For example, with 2 lines whose last line ends at
            // 300 while more.left is 280, lines becomes 3, so the "more" view does not cover text.
            contentBinding.spacerLongestDescription.text = factbook.longestDescription
            contentBinding.spacerLongestDescription.doOnPreDraw {
                // Add a line when the last line would run under the "more" view
                if (contentBinding.spacerLongestDescription.lineCount < 3 &&
                    contentBinding.spacerLongestDescription.layout.getLineRight(contentBinding.spacerLongestDescription.lineCount - 1) > contentBinding.more.left
                ) {
                    contentBinding.spacerLongestDescription.lines = contentBinding.spacerLongestDescription.lineCount + 1
                }
            }

            // A tap anywhere on the card opens the preview; the kebab button has its own listener
            // set below.
            containerBinding.root.setOnClickListener {
                eventListener.openFactbookPreview(factbook)
            }

            bindKebabMenu(factbook)
        }

        private fun bindKebabMenu(factbook: FactbookPreview) {
            // A new PopupMenu is built on every bind and replaces the kebab click listener, so a
            // recycled holder never keeps the previous preview's menu state.
            val popupMenu = PopupMenu(itemView.context, containerBinding.kebabMenu)
            popupMenu.inflate(R.menu.factbook_context_menu)

            popupMenu.setForceShowIcon(true)

            containerBinding.kebabMenu.setOnClickListener {
                popupMenu.show()
            }

            val searchInlineItem = popupMenu.menu.findItem(R.id.action_search_inline)
            val searchLibraryItem = popupMenu.menu.findItem(R.id.action_search_library)
            val openFactbookItem = popupMenu.menu.findItem(R.id.action_open_factbook)

            // The license flag only picks the open item's title; whether the item is visible
            // depends on the reference.
            val showOpenGuidebook = LicenseManager.getInstance().isGuidebookEnabled()
            openFactbookItem.setIcon(R.drawable.ic_factbook)
            openFactbookItem.setTitle(if (showOpenGuidebook) R.string.word_lookup_open_guidebook else R.string.word_lookup_open_factbook)

            val innerSearchQuery: String? = factbook.searchQuery
            searchInlineItem.isVisible = innerSearchQuery != null
            searchLibraryItem.isVisible = innerSearchQuery != null
            searchLibraryItem.setTitle(
                getString(
                    stringResourceId = R.string.text_selection_search_for_word,
                    StringUtility.trimSafePunctuation(factbook.title),
                ),
            )
            val reference: String? = factbook.uavReference
            openFactbookItem.isVisible = reference != null

            // The kebab button is hidden when no menu item is left visible.
            containerBinding.kebabMenu.isGone = !popupMenu.menu.hasVisibleItems()

            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    searchInlineItem.itemId -> {
                        // The let guards repeat the null checks that already hide these items, so
                        // a picked item never sends a null query.
                        innerSearchQuery?.let {
                            eventListener.searchInline(
                                query = it,
                            )
                        }
                    }

                    searchLibraryItem.itemId -> {
                        innerSearchQuery?.let {
                            eventListener.searchLibrary(
                                query = it,
                            )
                        }
                    }

                    openFactbookItem.itemId -> {
                        reference?.let {
                            eventListener.openFactbook(
                                reference = it,
                            )
                        }
                    }
                }
                // Returning true marks every pick as handled, including ids that none of the
                // branches match.
                true
            }
        }
    }

    inner class SkeletonViewHolder(
        private val containerBinding: LayoutSelectionCardBinding,
    ) : RecyclerView.ViewHolder(containerBinding.root) {
        /**
         * Holders are recycled only within their view type, so a skeleton container never carries
         * text from a data bind; only the default icon and an untinted image are set here.
         */
        fun bind() {
            val showOpenGuidebook = LicenseManager.getInstance().isGuidebookEnabled()
            containerBinding.icon.setImageResource(R.drawable.ic_factbook)
            containerBinding.icon.imageTintList = null
        }
    }
}
