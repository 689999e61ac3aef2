/*
 * Error categories, serialized by Moshi's standard enum adapter under each constant's exact name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ResourceSummarizationErrorKind {
    notAvailable,
    outOfCredits,
    subscriptionUpsell,
    tooLong,
    unspecified,
    unknown
}
