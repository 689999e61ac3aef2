/*
 * Media kinds Image and Video, mapped through Moshi's built-in enum handling.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MediaType {
    Image,
    Video,
}
