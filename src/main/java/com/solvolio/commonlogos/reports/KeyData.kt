/*
 * Data holder read and written through a Moshi-generated JSON adapter: reportId and template are
 * required, lens may be null but has no default value, and the other eight properties default to
 * null.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyData(
    val reportId: String,
    val lens: String?,
    val template: ReportTemplate,
    val urlMapperBaggageImagePrefix: String? = null,
    val urlMapperExternalImagePrefix: String? = null,
    val urlMapperExternalUrlPrefix: String? = null,
    val urlMapperUseMediaSearchReferences: Boolean? = null,
    val supportsTimeline: Boolean? = null,
    val supportsCounselingTheme: Boolean? = null,
    val supportsBibleSenseLexicon: Boolean? = null,
    val supportsMediaSearch: Boolean? = null,
)
