/*
 * Renders a WordData as a column of labeled property rows and builds an overflow menu of lookup,
 * search and word-study actions for it. showWordData clears the container and adds one row per
 * displayable property through showPropertyValue, which maps known property names to localized
 * labels. createOptionsMenu filters the caller's allowed actions through getAvailableActions and
 * its can-checks. It adds each surviving action as a menu item whose id and order are the action's
 * ordinal, then tints the icons. getWordLookupAction reverses that mapping, so it only works for
 * items added by createOptionsMenu.
 */
package com.solvolio.workspace.textselection.wordlookup

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.ISharedProductConfiguration
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.WordDataItemBinding
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.utility.StringUtility
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.RichText
import com.solvolio.richtext.RichTextToSpannedSettings
import com.solvolio.utility.injection.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale

class WordLookupDisplayHelper {
    companion object {
        private val productConfiguration: ProductConfiguration = CommonLogosServices.getProductConfiguration()
        /**
         * Returns a string resource id: the "no data" message when the device is connected, and
         * the "no lexicon" message otherwise.
         */
        fun getNoLexiconMessage() = if (ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) R.string.word_lookup_no_data
            else R.string.word_lookup_no_lexicon_message
    }

    fun showWordData(wordData: WordData, container: LinearLayout, inflater: LayoutInflater) {
        // Clearing first lets the same container be reused for each word; when wordProperties is
        // null the container stays empty.
        container.removeAllViews()
        wordData.wordProperties?.let { wordProperties ->
            if (wordData.text == null && wordData.studySurfaceText != null)
                showPropertyValue(inflater, container, "Text", wordData.studySurfaceText)
            for (wordProperty in wordProperties) {
                val property = wordProperty.property

                // The language property is not displayed.
                if ("language".equals(property, true)) continue

                // A fresh settings object per property keeps the Sirba font set for an MSS or
                // Lemma row from carrying over to later rows.
                val settings = RichTextToSpannedSettings()
                // MSS and Lemma values are rendered with the "Sirba" font and, for a left-to-right
                // locale, prefixed with a left-to-right mark.
                val direction = if (property == "MSS" || property == "Lemma") {
                    settings.defaultFontFamily = "Sirba"
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR)
                        "\u200E" // left-to-right mark character
                    else
                        ""
                } else
                    ""
                // The rich-text serializer comes from the application-level Hilt entry point and
                // is looked up again for each property; the mark, or an empty string, is prepended
                // to the converted value.
                val displayValue = direction + RichText.fromRichTextChildren(
                    wordProperty.value,
                    EntryPointAccessors.fromApplication(container.context.applicationContext,
                            ResourceDisplayServices::class.java).richTextSerializer(),
                    settings, null)
                showPropertyValue(inflater, container, property, StringUtility.renderWithBestFonts(displayValue))
            }
        }
    }

    fun createOptionsMenu(menu: Menu, wordData: WordData,
                          allowedLookupActions: Array<WordLookupAction>, context: Context) {
        val availableActions = getAvailableActions(wordData, allowedLookupActions)

        for (availableAction in availableActions) {
            // Using the ordinal as both item id and order sorts items by enum declaration order,
            // whatever the order of allowedLookupActions, and is what getWordLookupAction decodes.
            menu.add(0, availableAction.action.ordinal, availableAction.action.ordinal, availableAction.text)
                .setIcon(availableAction.iconResId)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        // Tint the menu item icons.
        val colorFilter = PorterDuffColorFilter(ContextUtility.obtainStyledColorAttribute(context, R.attr.menuItemIconTintColor), PorterDuff.Mode.SRC_IN)
        // The tint covers every item in the menu, including any added before this call; items
        // without an icon are skipped by the safe call.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.icon?.colorFilter = colorFilter
        }
    }

    fun getWordLookupAction(item: MenuItem): WordLookupAction {
        // Inverse of the id assigned in createOptionsMenu; an item id outside 0 until
        // values().size throws ArrayIndexOutOfBoundsException.
        return WordLookupAction.values()[item.itemId]
    }

    private fun getAvailableActions(wordData: WordData,
                                    allowedLookupActions: Array<WordLookupAction>): MutableList<AvailableAction> {
        val availableActions = mutableListOf<AvailableAction>()

        // Actions are checked in the caller's order, and an action listed twice is added twice.
        for (action in allowedLookupActions)
        when (action) {
            WordLookupAction.LOOKUP_WORD -> {
                if (canLookupWord(wordData))
                    // The title shows anyText with punctuation trimmed by trimSafePunctuation.
                    availableActions.add(AvailableAction(action,
                            getString(R.string.text_selection_look_up_word,
                                    StringUtility.trimSafePunctuation(wordData.anyText)),
                            R.drawable.ic_library))
            }
            WordLookupAction.LOOKUP_LEMMA -> {
                if (canLookupLemma(wordData))
                    availableActions.add(AvailableAction(action,
                            getString(R.string.text_selection_look_up_word, wordData.wordStudyKey!!.surfaceText),
                            R.drawable.ic_library))
            }
            WordLookupAction.SEARCH_FOR_WORD -> {
                if (canSearchForWord(wordData))
                    // The same search title format is used for both the word and the lemma; only
                    // the inserted text differs.
                    availableActions.add(AvailableAction(action,
                            getString(R.string.text_selection_search_for_word,
                                    StringUtility.trimSafePunctuation(wordData.anyText.toString())),
                            R.drawable.ic_search))
            }
            WordLookupAction.SEARCH_FOR_LEMMA -> {
                if (canSearchForLemma(wordData))
                    availableActions.add(AvailableAction(action,
                            getString(R.string.text_selection_search_for_word, wordData.wordStudyKey!!.surfaceText),
                            R.drawable.ic_search))
            }
            WordLookupAction.OPEN_WORD_STUDY -> {
                if (canStudy(wordData))
                    // The title is fixed and does not include the word.
                    availableActions.add(AvailableAction(action,
                            getString(R.string.word_lookup_open_word_study),
                            R.drawable.ic_word_study))
            }
            // Do nothing for anything else.
            else -> { }
        }

        return availableActions
    }

    // Returns true if the word represents a single word that can be looked up
    private fun canLookupWord(wordData: WordData): Boolean {
        // For example, "grace" and "grace," pass, because punctuation is not whitespace, while "in
        // him" and "   " fail; the null check lets anyText be smart-cast in the all call.
        return (wordData.anyText?.isNotBlank() == true) && wordData.anyText.all { !it.isWhitespace() }
    }

    // Returns true if the word represents a lemma that can be looked up
    private fun canLookupLemma(wordData: WordData): Boolean {
        // Both values must be present: the lemma makes the action meaningful and the surface text
        // fills the menu title.
        return (wordData.wordStudyKey?.lemma != null) && (wordData.wordStudyKey?.surfaceText != null)
    }

    // Returns true if the word represents a searchable word
    private fun canSearchForWord(wordData: WordData) = wordData.anyText != null

    // Returns true if the word represents a searchable lemma
    private fun canSearchForLemma(wordData: WordData) = wordData.wordStudyKey?.lemma != null

    // Returns true if the word represents a word that can be studied
    private fun canStudy(wordData: WordData): Boolean {
        // All three conditions must hold: a study key, a current network connection, and the Bible
        // word study guide among the product's guides.
        return (wordData.wordStudyKey != null) &&
                ConnectivityUtility.isConnected() &&
                productConfiguration.guides.contains(ISharedProductConfiguration.ProductConfigurationGuide.BIBLE_WORD_STUDY)
    }

    private fun showPropertyValue(inflater: LayoutInflater,
                                  container: ViewGroup,
                                  propertyName: String?,
                                  valueText: CharSequence?) {
        // A row with a null name or value is skipped without any placeholder.
        if (propertyName != null && valueText != null) {
            // Attaching to the parent appends each row to the container in call order.
            val binding = WordDataItemBinding.inflate(inflater, container, true)
            // Known source names map to localized labels; any other name is shown exactly as
            // given.
            binding.label.text = when (propertyName) {
                "Strong's" -> getString(R.string.word_lookup_property_strongs)
                "Morph" -> getString(R.string.word_lookup_property_morph)
                "Text" -> getString(R.string.word_lookup_property_text)
                "Lemma" -> getString(R.string.word_lookup_property_lemma)
                "Gloss" -> getString(R.string.word_lookup_property_gloss)
                "Louw-Nida" -> getString(R.string.word_lookup_property_louwnida)
                "MSS" -> getString(R.string.word_lookup_property_mss)
                else -> propertyName
            }
            binding.value.text = valueText
        }
    }

    /**
     * Pairs an action with the menu title and drawable resource id used to build its menu item.
     */
    private data class AvailableAction(val action: WordLookupAction, val text: String, val iconResId: Int)
}
