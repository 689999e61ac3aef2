/*
 * Lists the insights sections, each with a name used both in Moshi JSON through @Json and as a
 * stored string read back by fromPersistedName; the two names match for every constant. The
 * companion splits sections into those for word lookups and those for verse lookups.
 */
package com.solvolio.data.insights.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InsightsSection(internal val persistedName: String) {
    @Json(name = "factbook")
    FACTBOOK("factbook"),

    @Json(name = "notesAndHighlights")
    NOTES_HIGHLIGHTS("notesAndHighlights"),

    @Json(name = "relatedBooks")
    RELATED_BOOKS("relatedBooks"),

    @Json(name = "relatedPassages")
    RELATED_PASSAGES("relatedPassages"),

    @Json(name = "wordInfo")
    WORD_INFO("wordInfo"),

    @Json(name = "translation")
    TRANSLATION("translation"),

    @Json(name = "sermonsAndBibleStudies")
    SERMONS_AND_BIBLE_STUDIES("sermonsAndBibleStudies"),

    @Json(name = "debug")
    DEBUG_CARDS("debug");

    companion object {
        /**
         * NOTES_HIGHLIGHTS, FACTBOOK, TRANSLATION and DEBUG_CARDS appear in both lists; WORD_INFO
         * is word-only.
         */
        val wordSections = listOf(WORD_INFO, NOTES_HIGHLIGHTS, FACTBOOK, TRANSLATION, DEBUG_CARDS)
        val verseSections = listOf(
            RELATED_BOOKS,
            RELATED_PASSAGES,
            SERMONS_AND_BIBLE_STUDIES,
            NOTES_HIGHLIGHTS,
            FACTBOOK,
            TRANSLATION,
            DEBUG_CARDS
        )

        internal fun fromPersistedName(persistedName: String): InsightsSection? =
            when (persistedName) {
                FACTBOOK.persistedName -> FACTBOOK
                NOTES_HIGHLIGHTS.persistedName -> NOTES_HIGHLIGHTS
                RELATED_BOOKS.persistedName -> RELATED_BOOKS
                RELATED_PASSAGES.persistedName -> RELATED_PASSAGES
                WORD_INFO.persistedName -> WORD_INFO
                TRANSLATION.persistedName -> TRANSLATION
                SERMONS_AND_BIBLE_STUDIES.persistedName -> SERMONS_AND_BIBLE_STUDIES
                DEBUG_CARDS.persistedName -> DEBUG_CARDS
                else -> null
            }
    }
}
