/*
 * Draws one recent item of a lazy list, picking the row composable by the item's subtype.
 */
package com.solvolio.commonlogos.study

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RecentItemContent(
    private val items: List<RecentUiItem>,
    private val onRecentItemTapped: (RecentUiItem) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Each branch hands the item itself to the tap callback; the lazy item scope is not used.
        when (item) {
            is RecentUiItem.Resource -> RecentResourceItem(item = item, onClick = { onRecentItemTapped(item) })
            is RecentUiItem.Document -> RecentDocumentItem(item = item, onClick = { onRecentItemTapped(item) })
            is RecentUiItem.Tool -> RecentToolItem(item = item, onClick = { onRecentItemTapped(item) })
        }
    }
}
