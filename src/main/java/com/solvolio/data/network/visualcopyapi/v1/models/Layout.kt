package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * Constant names are the JSON strings, and declaration order fixes the ordinals
 * LayoutUtility.fromInt uses.
 */
@JsonClass(generateAdapter = false)
enum class Layout {

  /** Fullscreen (ratio 4:3) */
  fullscreen,

  /** Widescreen (ratio 16:9) */
  widescreen,

  /** Square (ratio 1:1) */
  square,

  /** Any other ratio */
  other
}
