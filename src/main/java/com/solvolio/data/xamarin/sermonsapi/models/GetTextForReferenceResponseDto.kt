/*
 * Response body wrapping the optional reference text, which is null when absent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTextForReferenceResponseDto(
    val text: ResourceReferenceTextDto? = null
)
