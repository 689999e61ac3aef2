/*
 * Wraps an optional list of picker options, which is null when absent.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetCollectionPickerSectionResponseDto(
  public val options: List<CollectionPickerOptionDto>? = null,
)
