/*
 * Holds one optional string, newTitle, which is null unless set.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateUniquePassageListTitleResponseDto(
  val newTitle: String? = null
)
