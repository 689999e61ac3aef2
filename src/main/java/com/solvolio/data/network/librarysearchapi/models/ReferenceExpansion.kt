/*
 * Reference expansion modes, read from JSON strings equal to these exact constant names.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReferenceExpansion {
  none,
  equivalent,
  related,
  unknown
}
