/*
 * Match modes whose lowercase constant names are the exact strings that Moshi reads and writes.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class TextMatch {
  simple,
  stem,
  exact,
  regex,
  prefix,
  wildcard,
  unknown,
}
