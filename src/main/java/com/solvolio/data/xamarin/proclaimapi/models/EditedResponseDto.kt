/*
 * Response body holding one string, defaulted when JSON omits it.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EditedResponseDto(
    val placeholder: String = ""
)
