/*
 * Request body with three optional strings, each defaulting to null when omitted.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComputeShortTitleRequestDto(

    val resourceId: String? = null,

    val title: String? = null,

    val abbreviatedTitle: String? = null,
)
