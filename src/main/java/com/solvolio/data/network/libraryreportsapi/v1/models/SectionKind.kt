/*
 * Lists section kinds as an enum. With generateAdapter set to false, its JSON form comes from
 * Moshi's standard enum handling by constant name, not from a dedicated adapter class.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * JSON strings are matched exactly against constant names, case included, so renaming a constant
 * changes the wire value it reads and writes.
 */
@JsonClass(generateAdapter = false)
enum class SectionKind {
    authors,

    bibleBookGuide,

    biblicalEvents,

    books,

    bookstore,

    christianHistory,

    commentaries,

    counselingLectures,

    counselingMonographs,

    counselingResources,

    counselingTopic,

    counselingTopics,

    culturalConcepts,

    dailyDevotionals,

    dictionaries,

    dictionaries2,

    disambiguation,

    events,

    factbookTags,

    fromYourLibrary,

    heading,

    heading2,

    journals2,

    keyArticle,

    keyArticle2,

    media,

    texts,

    onThisDay,

    passages,

    peoplePlacesThings,

    personalLetters,

    preachingResources,

    preachingResources2,

    questionsToAsk,

    recommendedReading,

    referredToAs,

    relatedTopics,

    reportedSpeech,

    saints,

    seeAlso,

    senses,

    sermons2,

    systematicTheologies,

    theologies,

    webResources,

    works,

    unknown
}
