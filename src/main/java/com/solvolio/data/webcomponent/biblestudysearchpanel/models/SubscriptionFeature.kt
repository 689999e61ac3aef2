/*
 * Lists subscription features; Moshi reads and writes these constants by their exact names.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SubscriptionFeature {
    smartSearch,
    bibleSearch,
    synopsis,
    bibleSynopsis,
    unknown
}
