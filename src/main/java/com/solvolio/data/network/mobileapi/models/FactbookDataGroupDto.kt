/*
 * Pairs a nullable group kind with a nullable entry list, both defaulting to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookDataGroupDto(
    val kind: FactbookDataGroupKind? = null,
    val dataList: List<FactbookDataDto>? = null,
)
