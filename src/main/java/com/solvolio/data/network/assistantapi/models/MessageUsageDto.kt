/*
 * Usage details for a message: an optional decimal cost, conversation settings and an untyped
 * extra value.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class MessageUsageDto(
    val cost: BigDecimal? = null,
    val conversationSettings: ConversationSettingsDto? = null,
    val extra: Any? = null
)
