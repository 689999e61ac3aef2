package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

/**
 * Response DTO for getGroups
 * @param groups List of group DTOs
 */
@JsonClass(generateAdapter = true)
data class GetGroupsResponseDto(
    val groups: List<GroupDto>? = null
)
