/*
 * Seven media kinds as an enum, decoded through Moshi's standard enum support.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MediaKind {
    Image,
    SlideSet,
    Video,
    Audio,
    SmartMedia,
    Interactive,
    unknown,
}
