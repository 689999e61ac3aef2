package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * A Christian history item.
 * @param event Link for the item's event.
 * @param items Further links for the item.
 */
@JsonClass(generateAdapter = true)
data class ChristianHistoryItemDto(
    val year: String? = null,
    val date: String? = null,
    val type: String? = null,
    val primaryReference: String? = null,
    val kind: String? = null,
    val event: ChristianHistoryItemLinkDto? = null,
    val items: List<ChristianHistoryItemLinkDto>? = null,
)
