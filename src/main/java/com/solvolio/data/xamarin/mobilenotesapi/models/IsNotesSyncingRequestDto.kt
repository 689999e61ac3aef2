/*
 * Request body carrying a single string field that has a default value.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsNotesSyncingRequestDto(
    val placeholder: String = ""
)
