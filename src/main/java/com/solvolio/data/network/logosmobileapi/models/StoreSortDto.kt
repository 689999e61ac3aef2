package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * Only kind is required. A missing descending stays null, not false.
 */
@JsonClass(generateAdapter = true)
public data class StoreSortDto(
  public val kind: StoreSortKind,
  public val descending: Boolean? = null,
)
