/*
 * Lists the media kinds; Moshi's standard enum adapter matches them by constant name.
 */
package com.solvolio.data.network.libraryreportsapi.models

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
