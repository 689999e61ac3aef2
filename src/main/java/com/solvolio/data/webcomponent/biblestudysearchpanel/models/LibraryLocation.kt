/*
 * Enumerates library locations for JSON: local, cloud, print, personal and unknown.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Library location.
 */
@JsonClass(generateAdapter = false)
enum class LibraryLocation() {
  local,
  cloud,
  print,
  personal,
  unknown,
}
