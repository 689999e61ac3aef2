@file:JvmName("InsightsCardUtilitiesKt")

package com.solvolio.insights.ui

import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.tracking.ampli.InsightsCardInteraction.CardType
import com.solvolio.insights.models.InsightsFactbook
import com.solvolio.insights.models.InsightsListItem
import com.solvolio.insights.models.InsightsNote
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.models.RelatedBooksViewModel
import com.solvolio.insights.models.RelatedPassageViewModel
import com.solvolio.insights.models.TranslationViewModel

/**
 * Forces the view to take up [lines] of vertical space when its rich text is blank, by importing
 * that many empty paragraphs.
 *
 * For example, if a view with 3 lines of [LogosRichTextView] is being updated to no text,
 * reserveLinesWhenBlank(3) will force the text view to still have 3 lines of vertical
 * space despite having no text.
 */
fun LogosRichTextView.reserveLinesWhenBlank(lines: Int) {
    // Negative counts and non-blank text are left untouched. For example, lines = 2 imports
    // "<Paragraph/><Paragraph/>".
    if (lines >= 0 && richText.isBlank()) {
        val paragraphBreaks = "<Paragraph/>".repeat(lines)
        importRichText(paragraphBreaks)
    }
}
/**
 * Card type reported for tracking. Items not listed here give null.
 */
val InsightsListItem.ampliCardType: CardType?
    get() = when (this) {
        is InsightsFactbook -> CardType.FACTBOOK
        is RelatedBooksViewModel.Data -> {
            // Compares against the enum's string form because resourceType is held as a string.
            // Any other resource type counts as a commentary.
            if (preview.resourceType == CommonResourceType.StudyBible.toString()) {
                CardType.RELATED_STUDY_BIBLE
            } else {
                CardType.RELATED_COMMENTARY
            }
        }

        is RelatedPassageViewModel.CrossReferencesViewModel -> CardType.CROSS_REFERENCES
        is RelatedPassageViewModel.ParallelPassageViewModel -> CardType.RELATED_PARALLEL_PASSAGE
        is RelatedPassageViewModel.ReferenceRelationsViewModel -> CardType.RELATED_NEW_TESTAMENT_USE_OF_THE_OLD_TESTAMENT
        is InsightsNote -> CardType.NOTES_HIGHLIGHTS
        is InsightsWordInfo.WordLookup -> CardType.LOOKUP
        is InsightsWordInfo -> CardType.WORD_INFO
        is TranslationViewModel -> CardType.TRANSLATE
        else -> null
    }
