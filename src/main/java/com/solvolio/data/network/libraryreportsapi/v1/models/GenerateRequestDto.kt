/*
 * Carries the body of a report-generation request as an immutable Moshi-mapped data class; only
 * the report key and the section list have to be supplied.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.ApplicationPlatform
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion

/**
 * Moshi generates this class's JSON adapter at build time, and the null defaults let callers leave
 * out any of the optional settings.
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
