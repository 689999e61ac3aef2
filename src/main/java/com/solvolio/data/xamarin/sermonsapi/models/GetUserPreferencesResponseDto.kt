/*
 * Carries the list of preferences returned for a user-preferences request.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserPreferencesResponseDto(
    val preferences: List<SermonSchedulerPreferenceDto>
)
