/*
 * Media kinds; Moshi's built-in enum handling maps them by constant name.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class MediaType {
  Image,
  Video,
}
