/*
 * Summarization status holder whose four fields all default to null, so absent JSON keys yield
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSummarizationInfoDto(
    val notAvailable: Boolean? = null,
    val subscriptionUpsell: Boolean? = null,
    val token: String? = null,
    val result: ResourceSummarizationResultDto? = null
)
