/*
 * Response body with a nullable syncing flag that defaults to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsNotesSyncingResponseDto(val syncing: Boolean? = null)
