/*
 * Holds an optional name and id, both defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserOrGroupDto(
  val name: String? = null,
  val id: Int? = null
)
