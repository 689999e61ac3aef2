/*
 * Moshi model wrapping one non-null ResourceCollectionDto under the key collection.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResolveResourceCollectionRequestDto(
  val collection: ResourceCollectionDto,
)
