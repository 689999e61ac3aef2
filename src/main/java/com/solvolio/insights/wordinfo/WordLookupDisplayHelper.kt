/*
 * Renders a WordData's properties as label/value rows in a LinearLayout and builds an overflow
 * menu of lookup, search and study actions for it. showWordData clears the container, may add a
 * Text row, then adds one row per property through showPropertyValue. createOptionsMenu passes the
 * caller's allowed actions through the can-predicates and adds menu items whose ids are the enum
 * ordinals. getWordLookupAction reverses that mapping, so it expects items built by
 * createOptionsMenu. getNoLexiconMessage picks a message resource from the current connectivity.
 */
package com.solvolio.insights.wordinfo

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.WordDataItemBinding
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.primitives.StringUtility
import com.solvolio.core.utility.product.ProductConfigurationGuide
import com.solvolio.insights.wordinfo.models.WordLookupAction
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToSpannedSettings
import com.solvolio.utility.FontUtility
import com.solvolio.utility.ResourceDisplayServices

import dagger.hilt.android.EntryPointAccessors

import java.util.Locale

object WordLookupDisplayHelper {

    /**
     * Pairs an action with its already-formatted menu title and icon so the menu loop needs no
     * per-action logic.
     */
    private data class AvailableAction(val action : WordLookupAction, val text : String, @DrawableRes val iconResId : Int)

    fun showWordData(wordData : WordData, container : LinearLayout, inflater : LayoutInflater) {
        /**
         * Cleared first, so repeated calls replace the rows instead of stacking them, and a null
         * property list leaves the container empty.
         */
        container.removeAllViews()

        val wordProperties = wordData.wordProperties ?: return
        /**
         * The Text row is only added when there is no plain text but a study surface text exists,
         * so it is not shown twice.
         */
        if (wordData.text == null && wordData.studySurfaceText != null) {
            showPropertyValue(inflater, container, "Text", wordData.studySurfaceText)
        }

        for (wordProperty in wordProperties) {
            var isStudyMarker = "MSS" == wordProperty.property || "Lemma" == wordProperty.property
            // Matched case-insensitively, so "Language" and "LANGUAGE" are also left out of the
            // rows.
            if ("language".equals(wordProperty.property, true)) {
                continue
            }

            val renderToSpannableSettings = RichTextToSpannedSettings()
            // Non-study properties get an empty prefix, and in right-to-left locales study markers
            // do too, so only MSS and Lemma values in left-to-right locales gain the mark.
            val prefix : String? = if (isStudyMarker) {
                renderToSpannableSettings.defaultFontFamily = "Sirba"
                // prefix a left-to-right mark in left-to-right locales
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR) "\u200E" else ""
            } else {
                ""
            }

            // The resource serializer is fetched from the application's Hilt entry point on every
            // property, then the prefixed rich text is passed through FontUtility for display.
            val valueText = FontUtility.renderWithBestFonts(prefix + RichText.fromRichTextChildren(
                    wordProperty.value,
                    EntryPointAccessors.fromApplication(container.context.applicationContext, ResourceDisplayServices::class.java).richTextSerializer(),
                    renderToSpannableSettings,
                    null
            ))
            // The raw property name is passed, and showPropertyValue turns known names into
            // localized labels.
            showPropertyValue(inflater, container, wordProperty.property, valueText)
        }
    }

    fun createOptionsMenu(menu : Menu, wordData : WordData, allowedLookupActions : Array<WordLookupAction>, context : Context) {
        val availableActions = getAvailableActions(wordData, allowedLookupActions)
        for (i in availableActions) {
            // Both the id and the sort order are the enum ordinal, so items appear in enum order
            // whatever order allowedLookupActions has, and getWordLookupAction can map the id
            // back.
            menu.add(Menu.NONE, i.action.ordinal, i.action.ordinal, i.text)
                .setIcon(i.iconResId)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        // Tint the menu icons with the theme's icon tint color
        val tintFilter : ColorFilter = PorterDuffColorFilter(ContextUtility.obtainStyledColorAttribute(context, R.attr.menuItemIconTintColor), PorterDuff.Mode.SRC_IN)
        // Tints every item in the menu, including any added before this call; items with no icon
        // are skipped.
        for (idx in 0 until menu.size()) {
            menu.getItem(idx).icon?.colorFilter = tintFilter
        }
    }
    /**
     * The item id is used as an index into the enum entries, so this only holds for items whose id
     * is an action ordinal, as createOptionsMenu sets.
     */
    fun getWordLookupAction(menuItem : MenuItem) = WordLookupAction.entries[menuItem.itemId]

    /**
     * An action is kept only if the caller allows it and its predicate passes, and each kept
     * action gets its title here.
     */
    private fun getAvailableActions(wordData : WordData, allowedLookupActions : Array<WordLookupAction>) : List<AvailableAction> {
        val actions = mutableListOf<AvailableAction>()
        for (action in allowedLookupActions) {
            when (action) {
                WordLookupAction.LOOKUP_WORD -> {
                    if (canLookupWord(wordData)) {
                        actions.add(AvailableAction(action,
                                getString(R.string.text_selection_look_up_word, StringUtility.trimSafePunctuation(wordData.anyText)),
                                R.drawable.ic_library))
                    }
                }
                WordLookupAction.LOOKUP_LEMMA -> {
                    if (canLookupLemma(wordData)) {
                        actions.add(AvailableAction(action,
                                getString(R.string.text_selection_look_up_word, wordData.wordStudyKey?.surfaceText.orEmpty()),
                                R.drawable.ic_library))
                    }
                }
                WordLookupAction.SEARCH_FOR_WORD -> {
                    if (canSearchForWord(wordData)) {
                        actions.add(AvailableAction(action,
                                getString(R.string.text_selection_search_for_word, StringUtility.trimSafePunctuation(wordData.anyText.toString())),
                                R.drawable.ic_search))
                    }
                }
                WordLookupAction.SEARCH_FOR_LEMMA -> {
                    if (canSearchForLemma(wordData)) {
                        actions.add(AvailableAction(action,
                                getString(R.string.text_selection_search_for_word, wordData.wordStudyKey?.surfaceText.orEmpty()),
                                R.drawable.ic_search))
                    }
                }
                WordLookupAction.OPEN_WORD_STUDY -> {
                    if (canStudy(wordData)) {
                        actions.add(AvailableAction(action,
                                getString(R.string.word_lookup_open_word_study),
                                R.drawable.ic_word_study))
                    }
                }
                // Closing is never offered as a menu entry here, even when it is allowed.
                WordLookupAction.CLOSE_WORD_LOOKUP -> {}
            }
        }
        return actions
    }

    private fun canLookupWord(wordData : WordData) : Boolean {
        val anyText = wordData.anyText
        // Needs a single token: "grace" passes, while "in the" and "  " fail, so multi-word
        // selections can only be searched.
        return !anyText.isNullOrBlank() && !anyText.any { it.isWhitespace() }
    }
    private fun canLookupLemma(wordData : WordData) : Boolean {
        val wordKey = wordData.wordStudyKey
        // Both the lemma and the surface text must be present, because the surface text is the one
        // shown in the menu title.
        return wordKey?.lemma != null && wordKey.surfaceText != null
    }
    private fun canSearchForWord(wordData : WordData) : Boolean {
        // Unlike canLookupWord, any non-null text qualifies, phrases and blank text included.
        return wordData.anyText != null
    }
    private fun canSearchForLemma(wordData : WordData) : Boolean {
        return wordData.wordStudyKey?.lemma != null
    }
    private fun canStudy(wordData : WordData) : Boolean {
        // All three must hold: a study key, a live connection, and the Bible word study guide in
        // the product configuration.
        return wordData.wordStudyKey != null
            // Word Study needs a connection and the Bible word study guide
            && ConnectivityUtility.isConnected() && CommonLogosServices.getProductConfiguration().guides.contains(ProductConfigurationGuide.BIBLE_WORD_STUDY)
    }

    private fun showPropertyValue(inflater : LayoutInflater, container : ViewGroup, propertyName : String?, valueText : CharSequence?) {
        // A null name or value adds no row, which is how a property with a missing value is left
        // out.
        if (propertyName == null || valueText == null)
            return

        // Attached to the container at once, so rows appear in the order they are added.
        val itemBinding = WordDataItemBinding.inflate(inflater, container, true)

        // Known property keys get localized labels, and any other key such as an unknown field is
        // shown as it is.
        itemBinding.label.text = when (propertyName) {
            "MSS" -> getString(R.string.word_lookup_property_mss)
            "Text" -> getString(R.string.word_lookup_property_text)
            "Morph" -> getString(R.string.word_lookup_property_morph)
            "Lemma" -> getString(R.string.word_lookup_property_lemma)
            "Strong's" -> getString(R.string.word_lookup_property_strongs)
            "Louw-Nida" -> getString(R.string.word_lookup_property_louwnida)
            "Gloss" -> getString(R.string.word_lookup_property_gloss)
            else -> propertyName
        }
        itemBinding.value.text = valueText
    }

    /**
     * The message to display in place of the word lookup details if no lexicon entry was found.
     */
    @StringRes
    fun getNoLexiconMessage(): Int {
        val applicationContext = ApplicationUtility.getApplicationContext()
        // Online, the lookup simply had no data; offline, the message points to a missing lexicon
        // instead.
        return if (ConnectivityUtility.isConnected(applicationContext)) R.string.word_lookup_no_data else R.string.word_lookup_no_lexicon_message
    }
}
