/*
 * JSON model pairing a group kind string with an ordered list of ids.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartGroupInfoDto(
    val kind: String? = null,
    val orderedIds: List<ChartGroupId>? = null,
)
