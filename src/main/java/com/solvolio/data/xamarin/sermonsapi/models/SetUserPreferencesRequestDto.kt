/*
 * Request body carrying a required, non-null list of scheduler preferences.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetUserPreferencesRequestDto(
    val preferences: List<SermonSchedulerPreferenceDto>
)
