package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Assistant info fetched from the API; any returned content is kept as-is in [extra].
 */
@JsonClass(generateAdapter = true)
public data class GetAssistantInfoResponseDto(
    public val extra: Any? = null,
)
