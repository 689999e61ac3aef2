/*
 * Defines the ten-field group record that GroupDtoJsonAdapter reads from and writes to JSON; every
 * field is nullable and defaults to null.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDto(
    val avatarUrl: String? = null,
    val availableActions: AvailableGroupActionsDto? = null,
    val groupId: Int? = null,
    val kind: String? = null,
    val name: String? = null,
    val token: String? = null,
    val rawLocation: String? = null,
    val city: String? = null,
    val stateAbbrev: String? = null,
    val email: String? = null
)
