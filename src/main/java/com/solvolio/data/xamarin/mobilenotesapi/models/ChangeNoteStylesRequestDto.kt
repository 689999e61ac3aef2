package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Content for changing styles for one or more notes
 *
 */
@JsonClass(generateAdapter = true)
data class ChangeNoteStylesRequestDto(

    val changes: List<NoteStyleChangeDto>? = null
)
