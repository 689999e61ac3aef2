/*
 * Models a JSON object with one optional string field, content, which defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPresenterContentResponseDto(
    val content: String? = null,
)
