/*
 * Holds one string field, placeholder, which defaults to empty when omitted.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotifyFavoritesChangedResponseDto(
    val placeholder: String = ""
)
