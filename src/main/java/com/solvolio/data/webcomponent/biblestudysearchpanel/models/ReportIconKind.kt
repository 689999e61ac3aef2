/*
 * Lists the icon kinds that a report entry can carry when read from JSON by Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * No adapter is generated for this enum, so with Moshi's standard enum handling each JSON string
 * must equal a constant name exactly, and renaming a constant changes which string it matches.
 */
@JsonClass(generateAdapter = false)
enum class ReportIconKind {
    none,
    bibleReference,
    bibleWordStudyGuide,
    biblicalEvent,
    book,
    calendar,
    churchHistoryTheme,
    city,
    citedByPanel,
    classOfThing,
    counselingGuide,
    counselingTheme,
    dataTypeReference,
    event,
    exegeticalGuide,
    externalLink,
    factbookPanel,
    grammarConcept,
    groupOfPeople,
    labelReference,
    lemma,
    list,
    lstoTopic,
    man,
    manMadePlace,
    morph,
    naturalPlace,
    otherPlace,
    passageGuide,
    preachingTheme,
    root,
    search,
    sermonStarterGuide,
    supernaturalBeing,
    theologyGuide,
    thing,
    topic,
    topicGuide,
    wikipedia,
    woman,
    wordSense,
    workflowBibleReference,
    workflowBibleWord,
    workflowEvent,
    workflowPerson,
    workflowPlace,
    workflowPreachingTheme,
    workflowTheology,
    workflowThing,
    workflowTopic,
    writing,
    unknown
}
