/*
 * Request body holding one placeholder string that defaults to empty.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNoteAnchorsRequestDto(
    val placeholder: String = "",
)
