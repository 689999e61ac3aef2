package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

/**
 * Request DTO for getGroups
 * @param ids Optional array of group IDs
 */
@JsonClass(generateAdapter = true)
data class GetGroupsRequestDto(
    val ids: List<Int>? = null
)
