/*
 * Request carrying a nullable clientId and schema, both defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetSyncServerInfoRequestDto(
  val clientId: String? = null,
  val schema: Int? = null
)
