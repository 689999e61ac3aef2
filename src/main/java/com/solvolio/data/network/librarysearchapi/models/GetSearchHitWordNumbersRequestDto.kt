/*
 * Request body listing the resource groups to look up search-hit word numbers for.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSearchHitWordNumbersRequestDto(
    val resourceGroups: List<SearchHitWordNumbersRequestResourceGroupDto>
)
