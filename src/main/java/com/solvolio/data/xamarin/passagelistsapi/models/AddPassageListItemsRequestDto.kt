/*
 * Request body holding an optional id and item list, both null when omitted.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPassageListItemsRequestDto(
    val id: String? = null,
    val items: List<PassageListItemDto>? = null
)
