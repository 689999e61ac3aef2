/*
 * Pairs a group kind with its entries; each is null when missing from the JSON.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookDataGroupDto(
    val kind: FactbookDataGroupKind? = null,
    val dataList: List<FactbookDataDto>? = null,
)
