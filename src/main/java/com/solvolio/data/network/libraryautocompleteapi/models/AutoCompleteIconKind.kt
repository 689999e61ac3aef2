package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

/**
 * Enumerates all possible kinds of icons of terms in auto complete results.
 */
@JsonClass(generateAdapter = false)
enum class AutoCompleteIconKind {
    /**
     * Moshi's built-in enum adapter matches these names to JSON strings exactly, so renaming a
     * constant changes the wire value.
     */
    none,
    bibleReference,
    city,
    event,
    lemma,
    lstoTopic,
    man,
    manMadePlace,
    naturalPlace,
    otherPlace,
    peopleGroup,
    root,
    supernaturalBeing,
    preachingTheme,
    thing,
    topic,
    woman,
    wordSense,
    culture,
    dataType,
    dataTypeReference,
    classOfThing,
    counselingTheme,
    unknown
}
