/*
 * Wraps one optional LibraryTextRangeDto, null unless the JSON supplies it.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageAttachmentDto(
    val textRange: LibraryTextRangeDto? = null,
)
