/*
 * Resource description where only resourceId and title are required; the other four fields default
 * to null when omitted.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceMetadataDto(
  val resourceId: String,
  val title: String,
  val abbreviatedTitle: String? = null,
  val authors: List<String>? = null,
  val isUnlicensed: Boolean? = null,
  val isCloud: Boolean? = null,
)
