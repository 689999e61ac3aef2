/*
 * Moshi JSON request body in which id and references are both optional and default to null.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemovePassageListItemsRequestDto(
    val id: String? = null,
    val references: List<String>? = null
)
