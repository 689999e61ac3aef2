/*
 * Pairs a library text range with an optional isSelection flag, serialized through Moshi.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContextSourceDto(
    val isSelection: Boolean? = null,
    val textRange: LibraryTextRangeDto,
)
