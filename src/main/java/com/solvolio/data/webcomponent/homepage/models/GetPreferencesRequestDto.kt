package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

/**
 * DTO for getPreferences request.
 */
@JsonClass(generateAdapter = true)
data class GetPreferencesRequestDto(
    val keys: List<String>
)
