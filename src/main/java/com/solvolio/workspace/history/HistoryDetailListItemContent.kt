/*
 * Builds the composable for one row of a lazy list of history entries. It looks up the entry by
 * index, then draws its title row and a divider inside a column capped at the view's maximum
 * width.
 */
package com.solvolio.workspace.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.data.history.models.HistoryEntry

private class HistoryDetailListItemContent(
    private val items: List<HistoryEntry>,
    private val onEntryClick: (HistoryEntry) -> Unit
) {
    /**
     * The index must lie within items, because items[index] is read directly and an out-of-range
     * index throws.
     */
    val invoke: @Composable (LazyItemScope.(Int) -> Unit) = { index ->
        val entry = items[index]
        Column(
            modifier = Modifier.widthIn(max = dimensionResource(R.dimen.view_max_width)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The click callback receives the whole entry, not just the title that is shown.
            HistoryDetailRow(entry.title, onClick = { onEntryClick(entry) })
            HorizontalDivider(color = colors.border)
        }
    }
}
