/*
 * Maps each InsightsSection to the drawable and string resources used to draw its header. Both
 * getters are exhaustive `when` expressions with no else branch, so a new section constant must
 * get an entry in each map before the code compiles again.
 */
package com.solvolio.insights.sections

import com.solvolio.commonlogos.R
import com.solvolio.data.insights.models.InsightsSection

val InsightsSection.iconResId: Int
    get() {
        return when (this) {
            InsightsSection.FACTBOOK -> R.drawable.ic_factbook
            InsightsSection.NOTES_HIGHLIGHTS -> R.drawable.ic_menu_notes
            InsightsSection.RELATED_BOOKS -> R.drawable.ic_autocomplete_book
            InsightsSection.RELATED_PASSAGES -> R.drawable.ic_bookmark
            InsightsSection.WORD_INFO -> R.drawable.ic_word_study
            InsightsSection.TRANSLATION -> R.drawable.ic_translate
            InsightsSection.SERMONS_AND_BIBLE_STUDIES -> R.drawable.sermon_document_single_visual_filter
            InsightsSection.DEBUG_CARDS -> R.drawable.ic_settings
        }
    }

val InsightsSection.titleResId: Int
    get() {
        return when (this) {
            InsightsSection.FACTBOOK -> R.string.tools_factbook
            InsightsSection.NOTES_HIGHLIGHTS -> R.string.notes_highlights_title
            InsightsSection.RELATED_BOOKS -> R.string.related_books
            InsightsSection.RELATED_PASSAGES -> R.string.related_passages
            InsightsSection.WORD_INFO -> R.string.word_lookup_word_info_title
            InsightsSection.TRANSLATION -> R.string.text_selection_translate
            InsightsSection.SERMONS_AND_BIBLE_STUDIES -> R.string.sermons_and_bible_studies
            InsightsSection.DEBUG_CARDS -> R.string.debug
        }
    }
