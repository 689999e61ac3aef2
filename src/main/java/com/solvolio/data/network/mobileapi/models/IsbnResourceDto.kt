/*
 * Pairs a resource id with ownership and match kind, all nullable.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsbnResourceDto(
  val resourceId: String?,
  val isOwned: Boolean?,
  val matchKind: IsbnMatchKind?,
)
