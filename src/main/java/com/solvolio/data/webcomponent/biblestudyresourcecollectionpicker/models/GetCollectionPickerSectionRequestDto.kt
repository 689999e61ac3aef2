package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

/**
 * Data requester for collection picker.
 */
@JsonClass(generateAdapter = true)
public data class GetCollectionPickerSectionRequestDto(
  public val section: AsyncCollectionPickerSectionKind,
  /**
   * The query to search, if any.
   */
  public val query: String? = null,
)
