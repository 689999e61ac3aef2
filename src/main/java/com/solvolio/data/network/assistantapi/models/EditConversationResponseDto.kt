/*
 * Declares an empty Moshi-serializable class that carries no fields at all.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EditConversationResponseDto()
