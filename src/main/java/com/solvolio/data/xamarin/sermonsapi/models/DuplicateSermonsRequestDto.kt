/*
 * Request body naming the IDs of the documents to duplicate.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DuplicateSermonsRequestDto(
  val documentIds: List<String>
)
