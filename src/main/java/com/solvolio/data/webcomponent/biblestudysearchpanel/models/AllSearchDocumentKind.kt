/*
 * Lists the kinds of document a search result can belong to; Moshi's standard enum handling reads
 * and writes each entry by its constant name.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AllSearchDocumentKind {
    bibleStudy,
    bibliography,
    canvas,
    clippings,
    code,
    handout,
    interlinear,
    morphGrid,
    notes,
    passageList,
    prayerList,
    readingPlan,
    sentenceDiagram,
    sermon,
    syntaxSearch,
    textAlignment,
    visualFilter,
    wordFind,
    wordList,
    notesTool,
    unknown
}
