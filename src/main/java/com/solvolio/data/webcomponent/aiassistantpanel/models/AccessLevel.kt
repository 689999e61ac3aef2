/*
 * Enumerates access levels, with unknown as the fallback for unrecognized strings.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AccessLevel {
  none,
  freeTrial,
  full,
  unknown,
}
