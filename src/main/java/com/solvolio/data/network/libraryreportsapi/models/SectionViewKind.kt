package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Enum to indicate which section view data structure was modeled by the object.
 */
@JsonClass(generateAdapter = false)
public enum class SectionViewKind {
  /**
   * Constants are matched to JSON strings by name, so renaming one changes the wire format.
   */
  people,
  places,
  things,
  featured,
  outline,
  mentioned,
  speakers,
  addressees,
  speaksTo,
  hearsFrom,
  sermonArchives,
  sermonOutlines,
  books,
  courses,
  websites,
  store,
  yourLibrary,
  unknown,
}
