/*
 * Holds the required list of groups, which has no default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetChurchGroupsResponseDto(
  val groups: List<UserOrGroupDto>,
)
