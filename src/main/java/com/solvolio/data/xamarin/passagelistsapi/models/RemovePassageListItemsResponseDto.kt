/*
 * Response to removing passage list items, parsed by a Moshi-generated adapter.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemovePassageListItemsResponseDto(val placeholder: String = "")
