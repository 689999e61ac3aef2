package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * The role of a message participant.
 */
@JsonClass(generateAdapter = false)
enum class MessageRole {
  /**
   * A message from the human user.
   */
  user,
  /**
   * A message from the AI assistant.
   */
  assistant,
  /**
   * Unknown role.
   */
  unknown,
}
