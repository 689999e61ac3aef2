/*
 * Response pairing resource groups with word numbers and the IDs of resources that have none; both
 * lists are nullable.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSearchHitWordNumbersResponseDto(
    val resourceGroups: List<SearchHitWordNumbersResponseResourceGroupDto>? = null,
    val resourceIdsWithoutWordNumbers: List<String>? = null
)
