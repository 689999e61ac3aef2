/*
 * Enumerates media kinds for JSON, from Image and SlideSet through Interactive and unknown.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Media kind.
 */
@JsonClass(generateAdapter = false)
enum class MediaKind() {
  Image,
  SlideSet,
  Video,
  Audio,
  SmartMedia,
  Interactive,
  unknown,
}
