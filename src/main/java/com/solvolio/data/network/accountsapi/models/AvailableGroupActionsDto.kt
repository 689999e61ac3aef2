package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

/**
 * JSON contract for the actions available on a group.
 */
@JsonClass(generateAdapter = true)
data class AvailableGroupActionsDto(
    val createNewsletter: Boolean? = null,
    val manageMembers: Boolean? = null,
    val shareDocument: Boolean? = null,
    val shareReadingPlan: Boolean? = null,
)
