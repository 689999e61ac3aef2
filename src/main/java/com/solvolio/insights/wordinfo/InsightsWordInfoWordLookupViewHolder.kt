/*
 * Renders a word-lookup insights card inside a RecyclerView. It binds the shared card chrome and
 * shows a spinner for placeholders. For loaded data it builds a tab strip of lookup options, the
 * word-study and search buttons, and the key article for the selected option. The holder keeps no
 * state of its own beyond its view binding. Every tab change, click and article callback is passed
 * on to InsightsAdapterListener as an action rather than being handled here.
 */
package com.solvolio.insights.wordinfo

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.WordLookupKeyLinkTextSelectionBinding
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.primitives.StringUtility
import com.solvolio.data.tracking.ampli.InsightsCardInteraction
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.factbook.bind
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.ui.InsightsCardUtilities
import com.solvolio.insights.ui.InsightsRichTextLinkListener
import com.solvolio.insights.wordinfo.models.WordLookupAction
import com.solvolio.utility.view.onTabSelected

class InsightsWordInfoWordLookupViewHolder(
    private val binding: WordLookupKeyLinkTextSelectionBinding,
    private val listener: InsightsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context
        get() = binding.root.context

    /**
     * The tab listener is attached once per holder instead of in bind, so rebinding a recycled
     * holder does not stack callbacks; the tab position it reports matches the index of the option
     * in the data's tabs list.
     */
    init {
        binding.lookupModeSwitcher.onTabSelected {
            listener.selectLookupOptionAtIndex(it.position)
        }
    }

    fun bind(wordLookup: InsightsWordInfo.WordLookup) {
        with(binding) {
            InsightsCardUtilities.bindCommonInsightsUI(
                root,
                title,
                maximizeMinimize,
                pinInsights,
                null,
                wordLookupExpandedScrollView,
                divider,
                wordLookup.maximized,
                wordLookup.canPin,
                listener
            ) {
                listener.maximizeWordInfoCard()
            }
            // Only the Data variant goes on to bindWordLookup; any other variant updates just the
            // common chrome and this spinner's visibility.
            lookupLoadingIndicator.root.visibility =
                if (wordLookup is InsightsWordInfo.WordLookup.Placeholder) View.VISIBLE else View.GONE
            if (wordLookup is InsightsWordInfo.WordLookup.Data) {
                bindWordLookup(wordLookup)
            }
        }
    }

    private fun bindWordLookup(wordLookupData: InsightsWordInfo.WordLookup.Data) {
        // With one or zero options the strip is hidden, but the tabs are still rebuilt below so
        // the selected option is tracked the same way.
        binding.lookupModeSwitcher.visibility =
            if (wordLookupData.tabs.size > 1) View.VISIBLE else View.GONE
        binding.lookupModeSwitcher.removeAllTabs()
        // Tabs are cleared and re-added on each bind in list order, and the tab whose option
        // equals selectedOption is added already selected; the second component of each entry is
        // not used here.
        wordLookupData.tabs.forEach { (lookupOption, _) ->
            val tab = binding.lookupModeSwitcher.newTab()
            tab.text = context.getString(lookupOption.titleRes)
            binding.lookupModeSwitcher.addTab(
                tab, wordLookupData.selectedOption == lookupOption
            )
        }

        // setCompoundDrawables needs explicit bounds, so the wrapped icon is sized to an 18dp
        // square and placed on the left; if the drawable lookup returns null, no icon is set.
        binding.buttonOpenStudy.setCompoundDrawables(
            ResourcesCompat.getDrawable(
                context.resources, R.drawable.ic_bible_word_study, null
            )?.let {
                DrawableCompat.wrap(it).apply {
                    setBounds(
                        0,
                        0,
                        LengthUtility.scaleDipToPx(18),
                        LengthUtility.scaleDipToPx(18)
                    )
                }
            },
            null,
            null,
            null
        )
        // The word-study button appears only when the card is maximized and the content is Bible
        // text.
        binding.buttonOpenStudy.visibility =
            if (wordLookupData.maximized && wordLookupData.isBible) View.VISIBLE else View.GONE
        binding.buttonOpenStudy.setOnClickListener {
            listener.handleWordLookupAction(
                WordLookupAction.OPEN_WORD_STUDY,
                wordLookupData.wordData
            )
        }

        // A null result hides the search button and skips setting its label and click handler.
        val searchText = StringUtility.trimSafePunctuation(wordLookupData.wordData.anyText)
        binding.buttonSearch.visibility =
            if (wordLookupData.maximized && searchText != null) View.VISIBLE else View.GONE
        if (searchText != null) {
            val quotedSearchText =
                context.getString(R.string.word_lookup_quoted_term, searchText)
            val baseText = context.getString(R.string.search_for_term, quotedSearchText)
            // Bold the quoted term inside the button label
            val searchTextIndex = baseText.indexOf(quotedSearchText)
            val searchSpan = StyleSpan(Typeface.BOLD)
            val spannableString = SpannableStringBuilder(baseText)
            spannableString.setSpan(
                searchSpan, searchTextIndex,
                searchTextIndex + quotedSearchText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.buttonSearch.text = spannableString
            binding.buttonSearch.setOnClickListener {
                listener.handleWordLookupAction(
                    WordLookupAction.SEARCH_FOR_WORD, wordLookupData.wordData
                )
            }
        }

        // The article comes from the map entry for the selected option, so a missing entry yields
        // null.
        val keyArticle: InsightsKeyArticle? =
            wordLookupData.keyArticles[wordLookupData.selectedOption]
        // An Empty article is hidden but still passes the null check below and is bound.
        binding.keyArticle.root.visibility =
            if (keyArticle == null || keyArticle is InsightsKeyArticle.Empty) View.GONE else View.VISIBLE
        if (keyArticle != null) {
            // The short text is shown only while minimized, and each callback carries
            // wordLookupData so the listener knows which lookup to reload or change.
            binding.keyArticle.bind(
                keyArticle,
                InsightsRichTextLinkListener(listener),
                wordLookupData.maximized,
                true,
                showShortText = !wordLookupData.maximized,
                onErrorClicked = { listener.reloadWordLookupKeyArticle(wordLookupData) },
                onOpenResource = {
                    listener.navigateToResourceUri(it, InsightsCardInteraction.CardType.LOOKUP)
                },
                onOpenResourcePopupOptions = { linkRect, uri -> listener.navigatePopupOptions(linkRect, uri) },
                onChangeResource = { listener.changeWordInfoResource(it, wordLookupData) }
            )

            // Preview mode is set only on Loaded articles and follows the maximized state.
            if (keyArticle is InsightsKeyArticle.Loaded) {
                binding.keyArticle.previewText.setPreviewMode(wordLookupData.maximized)
            }
        }
    }

    companion object {
        /**
         * The layout is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun inflate(parent: ViewGroup, listener: InsightsAdapterListener) =
            InsightsWordInfoWordLookupViewHolder(
                WordLookupKeyLinkTextSelectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), listener
            )
    }
}
