/*
 * Screen layout kinds; their declaration order fixes LayoutUtility.fromInt numbering.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Layout {
    fullscreen,
    widescreen,
    square,
    other
}
