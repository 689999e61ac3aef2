/*
 * Pairs a required non-null document id with a required group id; Moshi generates its adapter.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StartCollaborationRequestDto(
  val documentId: String,
  val groupId: String,
)
