/*
 * Holds an optional group id and display name, both defaulting to null.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GroupDto(
  val groupId: String? = null,
  val displayName: String? = null,
)
