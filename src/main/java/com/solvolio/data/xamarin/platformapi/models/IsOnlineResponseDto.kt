/*
 * Holds one boolean field, isOnline, that is read from JSON or written to it.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsOnlineResponseDto(
    val isOnline: Boolean
)
