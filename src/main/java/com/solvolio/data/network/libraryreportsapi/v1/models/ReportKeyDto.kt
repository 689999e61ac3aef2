/*
 * Data holder for an optional reportId, null by default, with a generated Moshi adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReportKeyDto(
    public val reportId: String? = null
)
