/*
 * Request body carrying only an optional boolean that defaults to null.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleStudyDocumentsAndReferencesRequestDto(
  val ignoredPlaceholder: Boolean? = null
)
