/*
 * Lists the command kinds. With generateAdapter false, Moshi's built-in enum handling matches JSON
 * strings to these constants by their exact names as written.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CommandKind {
    bibleSenseLexicon,
    bibleWordStudyGuide,
    counselingGuide,
    exegeticalGuide,
    factbook,
    passageGuide,
    reference,
    resource,
    search,
    sermonStarterGuide,
    theologyGuide,
    timeline,
    topicGuide,
    internalUrl,
    webUrl,
    wikipedia,
    workflow,
    unknown,
}
