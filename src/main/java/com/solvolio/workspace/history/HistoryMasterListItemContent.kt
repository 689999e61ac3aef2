/*
 * Builds the composable for one row of a lazy list of history rows. It looks up the row by index
 * and marks it selected when its first item's id equals selectedEntryId. The row is drawn with a
 * divider inside a width-capped column, and a click goes to one of two callbacks.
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

private class HistoryMasterListItemContent(
    private val items: List<HistoryRow>,
    private val selectedEntryId: String,
    private val onOpenDetail: (HistoryEntry) -> Unit,
    private val onRowClick: (HistoryRow) -> Unit
) {
    val invoke: @Composable (LazyItemScope.(Int) -> Unit) = { index ->
        val row = items[index]
        val isSelected = row.firstItem.id == selectedEntryId
        Column(
            modifier = Modifier.widthIn(max = dimensionResource(R.dimen.view_max_width)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HistoryMasterRow(row, isSelected, onClick = {
                if (row.worksheetSectionId != null) {
                    onOpenDetail(row.firstItem)
                } else {
                    onRowClick(row)
                }
            })
            HorizontalDivider(color = colors.border)
        }
    }
}
