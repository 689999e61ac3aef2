/*
 * Request body for generating a report: only key and sections are required, and every other field
 * defaults to null when not given.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi builds a dedicated adapter for this class, keyed by these property names.
 */
@JsonClass(generateAdapter = true)
data class GenerateRequestDto(
    val key: ReportKeyDto,
    val sourceResourceId: String? = null,
    val language: String? = null,
    val syntaxVersion: QuerySyntaxVersion? = null,
    val applicationFamily: ApplicationFamily? = null,
    val sections: List<SectionInputDto>,
    val reportKind: ReportKind? = null,
    val platform: ApplicationPlatform? = null,
    val clientVersion: Int? = null,
    val noSubscriptionUpsell: Boolean? = null,
    val allowExternalStore: Boolean? = null,
)
