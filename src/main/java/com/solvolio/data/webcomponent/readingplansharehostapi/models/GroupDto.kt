/*
 * Describes one group as parsed from JSON; every field is optional and defaults to null when its
 * key is absent.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDto(
    val avatarUrl: String? = null,
    val availableActions: AvailableGroupActionsDto? = null,
    val groupId: Int? = null,
    val kind: String? = null,
    val name: String? = null,
    val city: String? = null,
    val stateAbbrev: String? = null
)
