package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * The tags of a specific note
 *
 */
@JsonClass(generateAdapter = true)
public data class NoteTagsDto(
  /**
   * All tags of the note
   *
   */
  public val items: List<NoteTagDto>? = null,
)
