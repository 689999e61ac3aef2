/*
 * Moshi reads and writes these constants by their exact names.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FlowDirectionKind {
    rtl,
    ltr,
    unknown
}
