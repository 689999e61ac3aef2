/*
 * Lists the highlight styles of a note; Moshi maps each one to JSON by its exact constant name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NoteHighlight {
  none,

  custom,

  highlight,

  glow,

  underline,

  doubleUnderline,

  unknown,
}
