/*
 * Request body naming a reference, with an optional resource and passage options, all of them
 * nullable.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTextForReferenceRequestDto(
    val reference: String? = null,
    val resource: SermonResourceDto? = null,
    val options: SermonPassageOptionsDto? = null
)
