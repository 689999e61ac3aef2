/*
 * Two media categories, matched to JSON by Moshi through exact constant names.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MediaCategory {
    LogosMedia,
    UserOwnedMedia
}
