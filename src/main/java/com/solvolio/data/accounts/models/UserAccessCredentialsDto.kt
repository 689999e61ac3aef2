/*
 * Holds a user id, plus an optional impersonator id and optional credentials.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAccessCredentialsDto(
  val userId: Int,
  val impersonatorId: Int?,
  val accessCredentials: CredentialsDto?
)
