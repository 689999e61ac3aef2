package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * A link within a Christian history item.
 * @param icon The icon to show with this link.
 * @param title The title of this link.
 * @param command The command for this link.
 */
@JsonClass(generateAdapter = true)
data class ChristianHistoryItemLinkDto(
    val icon: ReportIconKind? = null,
    val title: String? = null,
    val command: CommandDto? = null,
)
