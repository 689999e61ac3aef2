/*
 * User record whose userId and displayName may each be absent or null.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
  val userId: String? = null,
  val displayName: String? = null
)
