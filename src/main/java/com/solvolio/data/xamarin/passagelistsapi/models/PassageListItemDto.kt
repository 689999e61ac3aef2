/*
 * Holds one passage reference, which is nullable and defaults to null.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassageListItemDto(
    val reference: String? = null,
)
