/*
 * Request body asking for books related to a resource, with optional custom resources and trial
 * eligibility.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetRelatedBooksRequestDto(
  val resourceId: String,
  val reference: String,
  val customResources: Map<String, String>? = null,
  val isFreeTrialEligible: Boolean? = null,
)
