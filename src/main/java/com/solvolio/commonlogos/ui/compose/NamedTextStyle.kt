/*
 * Pairs a display name with a TextStyle and an optional background color. Equality, hashing and
 * the string form are all based on these three properties.
 */
package com.solvolio.commonlogos.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

class NamedTextStyle(
  val name: String,
  val style: TextStyle,
  val backgroundColor: Color? = null,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NamedTextStyle) return false

    if (name != other.name) return false
    if (style != other.style) return false
    if (backgroundColor != other.backgroundColor) return false

    return true
  }

  /**
   * Folds the fields with a multiplier of 31, and a null backgroundColor adds 0. Instances that
   * are equal under equals therefore always get the same hash.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + style.hashCode()
    result = 31 * result + (backgroundColor?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "NamedTextStyle(name=$name, style=$style, backgroundColor=$backgroundColor)"
}
