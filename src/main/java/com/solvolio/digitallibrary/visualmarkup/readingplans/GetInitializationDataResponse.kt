/*
 * Holds the eight values of an initialization-data JSON object, each a required, non-null property
 * matched to the JSON key of the same name.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInitializationDataResponse (
    val accessibilityLabel: String,
    val bestFormattingLocales: List<String>,
    val bestLocale: String,
    val instanceIdentifier: String,
    val themeName: String,
    val documentId: String,
    val markerKind: ReadingPlanMarkerKind,
    val resourceId: String
)
