/*
 * Holds two optional strings, proposedTitle and passageListId, each null unless set.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateUniquePassageListTitleRequestDto(
  val proposedTitle: String? = null,
  val passageListId: String? = null
)
