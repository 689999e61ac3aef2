/*
 * Carries a help search response: a required result list plus an optional nextResults string,
 * resource metadata list and failed flag, each null when absent.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchComponentInteropResponseDto(
    val results: List<HelpSearchResultDto>,
    val nextResults: String? = null,
    val resourceMetadatas: List<ResourceMetadataDto>? = null,
    val failed: Boolean? = null,
)
