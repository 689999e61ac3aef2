/*
 * One search hit with an optional id, text range, reference strings and untyped extra value.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageSearchResultDto(
    val id: String? = null,
    val textRange: LibraryTextRangeDto? = null,
    val references: List<String>? = null,
    val extra: Any? = null
)
