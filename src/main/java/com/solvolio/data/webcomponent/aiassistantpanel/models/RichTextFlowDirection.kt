package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

/**
 * Base writing direction of a rich text run.
 */
@JsonClass(generateAdapter = false)
public enum class RichTextFlowDirection {
  /**
   * Constant names are the JSON strings; renaming one changes what it matches.
   */
  leftToRight,
  rightToLeft,
  unknown
}
