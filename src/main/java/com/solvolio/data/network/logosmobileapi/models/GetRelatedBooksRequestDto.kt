/*
 * Request body: resourceId and reference are required, while customResources and
 * isFreeTrialEligible default to null.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRelatedBooksRequestDto(
    val resourceId: String,
    val reference: String,
    val customResources: Map<String, String>? = null,
    val isFreeTrialEligible: Boolean? = null
)
