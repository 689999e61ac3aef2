/*
 * Translation mode constants, which Moshi's built-in enum handling maps by name.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class TranslationMode {
  Selection,
  Unselected,
  Expand,
  unknown,
}
