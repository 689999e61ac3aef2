/*
 * Response with optional feature version, library version and app edition, each defaulting to
 * null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOwnershipResponseDto(
    val featureVersion: String? = null,
    val libraryVersion: String? = null,
    val appEdition: AppEdition? = null
)
