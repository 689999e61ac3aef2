package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Specifies changes to note style
 */
@JsonClass(generateAdapter = true)
data class NoteStyleChangeDto(
  val old: NoteStyleDto? = null,
  val new: NoteStyleDto? = null 
)
