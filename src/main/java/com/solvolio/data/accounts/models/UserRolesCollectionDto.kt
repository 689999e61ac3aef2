/*
 * Holds an optional page of roles with offset, limit and total. getRoleNames drops null names and
 * returns an empty list when roles is null.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRolesCollectionDto(
  val offset: Int? = null,
  val limit: Int? = null,
  val total: Int? = null,
  val roles: List<RoleDto>? = null
) {
  fun getRoleNames() = roles?.mapNotNull { it.roleName } ?: listOf()
}
