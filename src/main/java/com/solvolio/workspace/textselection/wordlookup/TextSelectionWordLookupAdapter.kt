/*
 * Shows a list of SelectionWordData as cards in a RecyclerView, with one of three card bodies per
 * item. getItemViewType maps Placeholder to 2, Data with a key link to 1 and other Data to 0.
 * onCreateViewHolder inflates a shared card container and attaches the matching body, and
 * onBindViewHolder dispatches on the holder type. Each body sets the card icon and title, sends
 * card taps to showMore and builds a kebab popup whose choices go to actionHandler.
 */
package com.solvolio.workspace.textselection.wordlookup

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutSelectionCardBinding
import com.solvolio.commonlogos.databinding.WordLookupKeyLinkTextSelectionBinding
import com.solvolio.commonlogos.databinding.WordLookupPropertiesTextSelectionBinding
import com.solvolio.commonlogos.databinding.WordLookupSkeletonTextSelectionBinding
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.view.RichTextLinkHandler
import com.solvolio.commonlogos.LogosServices
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.utility.LibraryCatalogUtility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * showMore receives the word of a tapped card. actionHandler receives kebab menu choices and the
 * close request raised from rich-text links.
 */
class TextSelectionWordLookupAdapter(
    val showMore: (WordData) -> Unit,
    val actionHandler: (WordLookupAction, WordData) -> Unit,
    val coroutineScope: CoroutineScope?
) : ListAdapter<SelectionWordData, RecyclerView.ViewHolder>(
    DiffCallback,
) {
    companion object {
        /**
         * Passed to the display helper as the actions each card's kebab menu is built from.
         */
        private val allowedActions = arrayOf(
            WordLookupAction.SEARCH_FOR_WORD,
            WordLookupAction.SEARCH_FOR_LEMMA,
            WordLookupAction.OPEN_WORD_STUDY
        )
    }

    /**
     * One helper instance is shared by every holder, both for rendering word data and for building
     * menus.
     */
    private val displayHelper = WordLookupDisplayHelper()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every view type starts from the same card. Its containerContent hosts the body, and the
        // card root becomes the holder's itemView.
        val container = LayoutSelectionCardBinding.inflate(inflater, parent, false)

        // viewType values come from getItemViewType: 1 is key link, 2 is skeleton, and any other
        // value is properties. Bodies are inflated with attachToRoot true, so each one ends up
        // inside containerContent.
        val holder = when (viewType) {
            1 -> {
                // KEY_LINK
                val binding = WordLookupKeyLinkTextSelectionBinding.inflate(
                    inflater,
                    container.containerContent,
                    true
                )
                KeyLinkViewHolder(container, binding)
            }
            2 -> {
                // SKELETON
                val binding = WordLookupSkeletonTextSelectionBinding.inflate(
                    inflater,
                    container.containerContent,
                    true
                )
                SkeletonViewHolder(container, binding)
            }
            else -> {
                // PROPERTIES
                val binding = WordLookupPropertiesTextSelectionBinding.inflate(
                    inflater,
                    container.containerContent,
                    true
                )
                PropertiesViewHolder(container, binding)
            }
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not Placeholder is cast to Data, the only other subtype of the sealed
        // interface. Example: a Data whose keyLinkData is null gets 0, and any non-null key link
        // gets 1.
        return when(val item = getItem(position)) {
            SelectionWordData.Placeholder -> 2
            else -> if ((item as SelectionWordData.Data).keyLinkData != null) 1 else 0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts depend on getItemViewType. Properties and key-link holders are created only
        // for Data items, and a key-link holder only when keyLinkData is non-null, so the !! holds
        // while the item at this position still has that type.
        when(holder) {
            is PropertiesViewHolder -> {
                val item = getItem(position) as SelectionWordData.Data
                holder.bind(item.wordData)
            }
            is KeyLinkViewHolder -> {
                val item = getItem(position) as SelectionWordData.Data
                holder.bind(item.keyLinkData!!, item.wordData)
            }
            is SkeletonViewHolder -> {
                holder.bind()
            }
        }
    }

    inner class PropertiesViewHolder(
        private val containerBinding: LayoutSelectionCardBinding,
        private val lookupBinding: WordLookupPropertiesTextSelectionBinding
    ) : RecyclerView.ViewHolder(containerBinding.root) {
        fun bind(wordData: WordData) {
            // Icon and title are set again on every bind because holders are reused across items.
            containerBinding.icon.setImageResource(R.drawable.ic_word_study)
            containerBinding.title.text = context.getString(R.string.word_lookup_word_info_title)

            val layoutInflater = LayoutInflater.from(lookupBinding.root.context)
            displayHelper.showWordData(wordData, lookupBinding.wordDataView, layoutInflater)

            // Listeners are replaced on each bind so that they capture the current item's
            // wordData.
            containerBinding.root.setOnClickListener {
                showMore(wordData)
            }

            containerBinding.kebabMenu.run {
                createKebabMenu(this, wordData)
            }
        }

        private val context: Context
            get() = lookupBinding.root.context
    }

    inner class KeyLinkViewHolder(
        private val containerBinding: LayoutSelectionCardBinding,
        private val keyLinkBinding: WordLookupKeyLinkTextSelectionBinding
    ) : RecyclerView.ViewHolder(containerBinding.root) {
        fun bind(keyLinkData: KeyLinkResultData, wordData: WordData) {
            // All view updates run inside a launched coroutine. With a null coroutineScope nothing
            // here runs, and the holder keeps the views from its last bind.
            coroutineScope?.launch {
                containerBinding.icon.setImageResource(R.drawable.ic_word_study)
                // The title uses the word-info string when wordData has a lemma and the
                // word-lookup string otherwise.
                containerBinding.title.setText(
                    context.getString(
                        if(wordData.lemma != null) R.string.word_lookup_word_info_title else R.string.word_lookup_word_lookup_title
                    )
                )

                keyLinkBinding.resourceTitle.text = LibraryCatalogUtility.getAbbreviatedResourceTitle(keyLinkData.resourceId)

                keyLinkBinding.wordDefView.setSettings(
                    LogosServices.getDefaultSettingsModel(context.applicationContext)
                )
                // The lambda given to RichTextLinkHandler reports CLOSE_WORD_LOOKUP for this word
                // through actionHandler.
                keyLinkBinding.wordDefView.setOnRichTextLinkClickedListener(
                    RichTextLinkHandler(context) {
                        actionHandler(WordLookupAction.CLOSE_WORD_LOOKUP, wordData)
                    }
                )
                keyLinkBinding.wordDefView.setRichText(keyLinkData.previewText)

                containerBinding.root.setOnClickListener {
                    showMore(wordData)
                }

                createKebabMenu(containerBinding.kebabMenu, wordData)

                keyLinkBinding.noLexiconMessage.apply {
                    // Shown only when previewText and resourceId are both null or empty. Example:
                    // previewText "" with resourceId null shows the message, while any non-empty
                    // resourceId hides it.
                    visibility = if(keyLinkData.previewText.isNullOrEmpty() && keyLinkData.resourceId.isNullOrEmpty()) View.VISIBLE else View.GONE
                    text = WordLookupDisplayHelper.getNoLexiconMessage()
                }
            }
        }

        private val context: Context
            get() = keyLinkBinding.root.context
    }

    inner class SkeletonViewHolder(
        private val containerBinding: LayoutSelectionCardBinding,
        private val lookupSkeletonBinding: WordLookupSkeletonTextSelectionBinding
    ) : RecyclerView.ViewHolder(containerBinding.root) {
        fun bind() {
            containerBinding.icon.setImageResource(R.drawable.ic_word_study)
            containerBinding.title.text = context.getString(R.string.word_lookup_word_info_title)

            // The content area is emptied and only the skeleton body is re-added, so the card
            // shows nothing but the skeleton.
            containerBinding.containerContent.removeAllViews()
            containerBinding.containerContent.addView(lookupSkeletonBinding.root)
        }

        private val context: Context
            get() = containerBinding.root.context
    }

    /**
     * Both checks use equals, so a Data item matches only when its wordData and keyLinkData are
     * both equal. Any change therefore counts as a removal plus an insertion rather than an
     * in-place update, and Placeholder matches only itself.
     */
    object DiffCallback : DiffUtil.ItemCallback<SelectionWordData>() {
        override fun areItemsTheSame(
            old: SelectionWordData,
            new: SelectionWordData
        ): Boolean {
            return old == new
        }

        override fun areContentsTheSame(
            old: SelectionWordData,
            new: SelectionWordData
        ): Boolean {
            return old == new
        }
    }

    /**
     * Builds a new PopupMenu, anchored to kebabImage, on every bind, and sets the image's click to
     * show it. The helper turns the chosen item into a WordLookupAction, which is reported with
     * this word, and returning true marks the click as handled.
     */
    private fun createKebabMenu(kebabImage: ImageView, wordData: WordData) {
        val context: Context = kebabImage.context
        val popup = PopupMenu(context, kebabImage)
        val menu: Menu = popup.menu
        displayHelper.createOptionsMenu(
            menu, wordData, allowedActions, context)
        // PopupMenu hides item icons by default, so this call is needed for them to appear.
        popup.setForceShowIcon(true)

        kebabImage.setOnClickListener {
            popup.show()
        }

        popup.setOnMenuItemClickListener {
            actionHandler(
                displayHelper.getWordLookupAction(it),
                wordData
            )
            true
        }
    }
}
