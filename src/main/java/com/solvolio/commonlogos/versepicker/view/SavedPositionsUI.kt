/*
 * Shows the saved positions either as a scrolling list or, when there are none, as a single
 * message. SavedPositionsUI picks between the two views based on whether uiState.rows is empty.
 * The list is generic: the caller passes lambdas that supply each item's key, title and pinned
 * flag, and each item becomes one SavedPositionRowUI followed by a divider. Row taps and pin taps
 * go back up as callbacks that carry the item. No state is held here, so a pin change only shows
 * once the caller passes in new state.
 */
package com.solvolio.commonlogos.versepicker.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

private val RowMinHeight = 56.dp

@Composable
fun SavedPositionsUI(
    uiState: SavedPositionsUiState,
    modifier: Modifier = Modifier,
    onRowClick: (SavedPositionRow) -> Unit = {},
    onPinToggle: (SavedPositionRow) -> Unit = {},
) {
    // With no rows, a message is shown instead of an empty LazyColumn.
    if (uiState.rows.isEmpty()) {
        EmptySavedPositions(modifier = modifier)
    } else {
        SavedPositionsList(
            list = uiState.rows,
            key = { it.reference.saveToString() },
            title = { it.title },
            isPinned = { it.isPinned },
            modifier = modifier,
            onRowClick = onRowClick,
            onPinToggle = onPinToggle,
        )
    }
}

@Composable
internal fun <T> SavedPositionsList(
    list: List<T>,
    key: ((T) -> Any)?,
    title: (T) -> String,
    isPinned: (T) -> Boolean,
    modifier: Modifier = Modifier,
    onRowClick: (T) -> Unit = {},
    onPinToggle: (T) -> Unit = {},
) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        items(
            list,
            key = key
        ) { item ->
            SavedPositionRowUI(
                text = title(item),
                isPinned = isPinned(item),
                onRowClick = { onRowClick(item) },
                onPinToggle = { onPinToggle(item) },
            )
            // A divider is drawn under every row, including the last one.
            HorizontalDivider(color = colors.border)
        }
    }
}

@Composable
private fun EmptySavedPositions(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Text(
            text = stringResource(R.string.no_history),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = appTypography.genericDetail,
        )
    }
}

@Composable
internal fun SavedPositionRowUI(
    text: String,
    isPinned: Boolean,
    modifier: Modifier = Modifier,
    onRowClick: () -> Unit = {},
    onPinToggle: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = RowMinHeight)
            .clickable(onClick = onRowClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            style = appTypography.listCellText,
            overflow = TextOverflow.MiddleEllipsis,
            maxLines = 1,
        )
        IconButton(onClick = onPinToggle) {
            Icon(
                painter = painterResource(R.drawable.ic_pin),
                contentDescription = stringResource(
                    if (isPinned) R.string.study_unpin else R.string.study_pin,
                ),
                tint = if (isPinned) colors.appTintColor else colors.interactiveSecondary,
            )
        }
    }
}
