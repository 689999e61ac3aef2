package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Response to request to change styles of one or more notes
 *
 */
@JsonClass(generateAdapter = true)
data class ChangeNoteStylesResponseDto(

    val placeholder: String = ""
)
