/*
 * Lists notification kinds for a results view. Most members are grouped by the search mode they
 * name (All, Books or Bible), each paired with a cause such as advanced syntax, a Bible reference,
 * being offline, running out of credits, personal books, Greek or Hebrew, or a quoted query. The
 * others cover no results after free uses run out, a first-use case and unknown.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class ResultsNotificationKind {
    advancedSyntaxCausedAllSearchModeChange,
    offlineCausedAllSearchModeChange,
    outOfCreditsCausedAllSearchModeChange,
    greekOrHebrewCausedAllSearchModeChange,
    unknownErrorCausedAllSearchModeChange,
    advancedSyntaxCausedBooksSearchModeChange,
    bibleReferenceCausedBooksSearchModeChange,
    offlineCausedBooksSearchModeChange,
    outOfCreditsCausedBooksSearchModeChange,
    personalBooksCausedBooksSearchModeChange,
    greekOrHebrewCausedBooksSearchModeChange,
    advancedSyntaxCausedBibleSearchModeChange,
    bibleReferenceCausedBibleSearchModeChange,
    offlineCausedBibleSearchModeChange,
    outOfCreditsCausedBibleSearchModeChange,
    greekOrHebrewCausedBibleSearchModeChange,
    quotedQueryCausedBibleSearchModeChange,
    outOfFreeUsesCausedNoResults,
    aiBibleSearchFirstUse,
    unknown,
}
