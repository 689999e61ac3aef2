/*
 * Lists the kinds of report section; Moshi matches each JSON string to the constant with exactly
 * the same name, including the lowercase first letter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * With no generated adapter, Moshi's standard enum adapter is used, so renaming a constant changes
 * the JSON it accepts, and an unlisted string fails to parse.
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
