/*
 * Carries an optional group and date, a collaborator count and a connection flag, each defaulted
 * so any may be absent.
 */
package com.solvolio.documents.contracts.accounts

import com.solvolio.documents.contracts.documentsharing.GroupDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollaborationDto(
  val group: GroupDto? = null,
  val date: String? = null,
  val collaboratorCount: Int = 0,
  val isConnected: Boolean = false,
)
