/*
 * Lists the anchor kinds; no adapter is generated, so Moshi matches the constants by name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteAnchorKind {
  unanchored,

  reference,

  headword,

  textRange,

  workflow,

  guide,

  unknown,
}
