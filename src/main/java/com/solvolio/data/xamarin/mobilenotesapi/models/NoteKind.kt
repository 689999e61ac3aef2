/*
 * Lists the kinds a note can be, and each is read from and written to JSON by its constant name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteKind {
  note,

  highlight,

  clipping,

  response,

  unknown,
}
