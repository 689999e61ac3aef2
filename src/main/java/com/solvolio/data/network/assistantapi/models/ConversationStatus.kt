/*
 * Enum whose lowercase constant names Moshi matches as JSON strings, without a generated adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ConversationStatus {
    complete,
    stopped,
    unknown,
}
