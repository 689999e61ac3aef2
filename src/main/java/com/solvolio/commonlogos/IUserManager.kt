/*
 * Publishes the current user as a StateFlow, with email, demo flag and a refresh call.
 */
package com.solvolio.commonlogos

import com.solvolio.data.accounts.models.UserDto
import kotlinx.coroutines.flow.StateFlow

interface IUserManager {
  val userDto: StateFlow<UserDto?>

  val userEmail: String

  val isDemoUser: Boolean

  fun updateUserInfo()
}
