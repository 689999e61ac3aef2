/*
 * Response with a single placeholder string that defaults to empty.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPassageListItemsResponseDto(val placeholder: String = "")
