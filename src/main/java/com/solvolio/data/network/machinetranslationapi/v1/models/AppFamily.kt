/*
 * Enum decoded by constant name, so these lowercase names are the JSON strings.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class AppFamily {
  logos,
  verbum,
  unknown,
}
