package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

// Details about the parallel passage reference.
@JsonClass(generateAdapter = true)
public data class ParallelPassageItemDto(
  // The identifier of the parallel passage.
  val resourceId: String? = null,
  // The title of the parallel passage.

  val resourceTitle: String? = null,

  // The parallel passage in compact rich text format.
  val compactRichText: String,
  // The parallel passage in full rich text format.
  val fullRichText: String? = null,
  // The upsell message details.
  val upsellMessage: UpsellMessageDto? = null
)
