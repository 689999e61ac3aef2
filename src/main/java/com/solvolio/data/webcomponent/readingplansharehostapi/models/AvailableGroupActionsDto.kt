package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

/**
 * DTO representing which actions are available for a group
 */
@JsonClass(generateAdapter = true)
data class AvailableGroupActionsDto(
    val shareDocument: Boolean? = null,
    val shareReadingPlan: Boolean? = null
)
