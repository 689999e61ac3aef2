/*
 * Wraps one optional PreferencesDto, which defaults to null when absent.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPreferencesRequestDto(
  val preferences: PreferencesDto? = null,
)
