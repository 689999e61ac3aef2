/*
 * Names the two media categories carried in a request's category field.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MediaCategory {
  LogosMedia,

  UserOwnedMedia,
}
