/*
 * Shows one word-info result that has a key link inside a shared selection card: inflate builds
 * the outer card and places the key-link layout into its content container, and bind fills it. A
 * Placeholder gets only the loading indicator, the fixed icon and the title. Data also fills the
 * rich-text preview, the resource title, the click handler and the kebab menu. Card taps and menu
 * choices are passed to the InsightsAdapterListener along with the word data.
 */
package com.solvolio.insights.wordinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutSelectionCardBinding
import com.solvolio.commonlogos.databinding.WordLookupKeyLinkTextSelectionBinding
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.wordinfo.models.WordLookupAction

class InsightsWordInfoKeyLinkViewHolder(
    private val containerBinding: LayoutSelectionCardBinding,
    private val keyLinkBinding: WordLookupKeyLinkTextSelectionBinding,
    private val listener: InsightsAdapterListener,
) : RecyclerView.ViewHolder(containerBinding.root) {
    // Provides bindings for word info responses that contain word data with a key link, such as the Word Lookup tool.

    private val context: Context
        get() = keyLinkBinding.root.context

    fun bind(keyLink: InsightsWordInfo.KeyLink) {
        // This is set on every bind, so a holder that last showed a placeholder hides the spinner
        // once data arrives.
        keyLinkBinding.loadingIndicator.root.isVisible = keyLink is InsightsWordInfo.KeyLink.Placeholder
        containerBinding.icon.setImageResource(R.drawable.ic_word_study)
        containerBinding.title.text = context.getString(R.string.word_lookup_word_lookup_title)

        when (keyLink) {
            is InsightsWordInfo.KeyLink.Data -> bindKeyLink(keyLink)
            is InsightsWordInfo.KeyLink.Placeholder -> { /* View already bound */ }
        }
    }

    private fun bindKeyLink(keyLink: InsightsWordInfo.KeyLink.Data) {
        keyLinkBinding.resourceTitle.setText(keyLink.title)
        // Null, empty or whitespace-only titles hide the row instead of leaving a blank line.
        keyLinkBinding.resourceTitle.isVisible = !keyLink.title.isNullOrBlank()
        keyLinkBinding.wordDefView.settings = LogosServices.getDefaultSettingsModel(context.applicationContext)
        // Links tapped inside the preview go through InsightsRichTextLinkListener to the same
        // adapter listener.
        keyLinkBinding.wordDefView.setOnRichTextLinkClickedListener(InsightsRichTextLinkListener(listener))
        keyLinkBinding.wordDefView.setRichText(keyLink.previewText)
        // This replaces any listener left from an earlier binding, so a recycled card opens the
        // current item's word data.
        containerBinding.root.setOnClickListener { listener.showMoreWordLookup(keyLink.wordData) }
        createKebabMenu(containerBinding.kebabMenu, keyLink.wordData)
        // The message shows only when there is neither preview text nor a resource id; an empty
        // preview with a resource id present keeps it hidden.
        keyLinkBinding.noLexiconMessage.isVisible = keyLink.previewText.isNullOrEmpty() && keyLink.resourceId.isNullOrEmpty()
        keyLinkBinding.noLexiconMessage.setText(WordLookupDisplayHelper.getNoLexiconMessage())
    }

    private fun createKebabMenu(
        kebabImage: ImageView,
        wordData: WordData,
    ) {
        val context = kebabImage.context

        // Setup menu items
        val menu = PopupMenu(context, kebabImage)
        // Passes the three allowedActions along with the word data to fill the menu.
        WordLookupDisplayHelper.createOptionsMenu(menu.menu, wordData, allowedActions, context)
        menu.setForceShowIcon(true)

        // Show menu when kebab image is clicked
        kebabImage.setOnClickListener { menu.show() }

        // Setup menu callback to pass word action to listener
        menu.setOnMenuItemClickListener { menuItem: MenuItem ->
            listener.handleWordLookupAction(WordLookupDisplayHelper.getWordLookupAction(menuItem), wordData)
            // Returning true marks the click as handled.
            true
        }
    }

    companion object {
        /**
         * Shared by all holders, and passed in this order to the menu helper.
         */
        private val allowedActions =
            arrayOf(
                WordLookupAction.SEARCH_FOR_WORD,
                WordLookupAction.SEARCH_FOR_LEMMA,
                WordLookupAction.OPEN_WORD_STUDY,
            )

        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener,
        ): InsightsWordInfoKeyLinkViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val containerBinding =
                LayoutSelectionCardBinding.inflate(inflater, parent, false)
            // With attachToParent set to true, the key-link view goes into the card's content
            // container at once; the card itself stays detached because the RecyclerView adds it.
            val keyLinkBinding =
                WordLookupKeyLinkTextSelectionBinding.inflate(inflater, containerBinding.containerContent, true)

            return InsightsWordInfoKeyLinkViewHolder(containerBinding, keyLinkBinding, listener)
        }
    }
}
