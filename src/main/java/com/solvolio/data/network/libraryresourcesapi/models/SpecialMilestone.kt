/*
 * Two constants, first and unknown, whose names Moshi matches against JSON strings.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SpecialMilestone {
  first,

  unknown,
}
