/*
 * Response body with one string field that has a default, so it can be built without arguments.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkAsPushedResponseDto(
    val placeholder: String = ""
)
