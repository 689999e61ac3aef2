/*
 * Marks a span in a resource by its start offset and length, and all three properties are
 * required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotesSearchResourceTextRangeDto(
  val resource: ResourceInfoDto,
  val offset: Int,
  val length: Int
)
