/*
 * Nullable role fields, all defaulting to null when absent from JSON.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoleDto(
    val roleId: Int? = null,
    val roleName: String? = null,
    val isPricingEnabled: Boolean? = null
)
