/*
 * Assistant modes. Strings that match no constant decode to unknown via EnumAdapterModule.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AssistantMode {
  study,
  research,
  unknown,
}
