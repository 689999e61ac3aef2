/*
 * Pairs a picker option's collection with an optional resource, which defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CollectionPickerOptionDto(
  val collection: ResourceCollectionDto,
  val resource: CollectionPickerResourceDto? = null,
)
