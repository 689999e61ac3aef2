package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

/**
 * Enumerates all possible kinds of terms in auto complete results returned by the Library Auto
 * Complete service.
 */
@JsonClass(generateAdapter = false)
enum class AutoCompleteKind {
    /**
     * Moshi's built-in enum adapter reads and writes these names verbatim, so each constant must
     * spell the kind string exactly, case included.
     */
    biblicalEvents,
    biblicalPeople,
    biblicalPlaces,
    biblicalThings,
    bibleReferences,
    freebase,
    lemmas,
    preachingThemes,
    roots,
    searchTerms,
    topics,
    wordSenses,
    biographies,
    culturalConcepts,
    searchTermForms,
    dataTypeReferences,
    dates,
    namedTexts,
    universalTimelineEvents,
    thematicOutlines,
    biblePericopes,
    translationTerms,
    wordBases,
    wordConstructions,
    wordEndings,
    wordExtensions,
    baseElements,
    dataTypes,
    lstoTopics,
    bibleSearchTerms,
    counselingThemes,
    searchKeywords,
    unknown
}
