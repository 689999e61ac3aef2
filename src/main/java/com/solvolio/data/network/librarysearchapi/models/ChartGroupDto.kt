/*
 * JSON model for a chart grouping: optional kind, id and position index.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartGroupDto(
    val kind: ChartGroupKind? = null,
    val id: ChartGroupId? = null,
    val index: Int? = null,
)
