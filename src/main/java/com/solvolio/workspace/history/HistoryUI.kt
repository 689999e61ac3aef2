/*
 * Renders a history screen in Compose, choosing between a loading spinner, an empty message, a
 * list of history rows, a detail list of entries, or both lists side by side, based on the state
 * passed in. HistoryUI reads the bottom inset from a StateFlow of pixels, converts it to dp and
 * hands it to whichever list it shows as bottom content padding. A master row whose
 * worksheetSectionId is set calls onRowClick, which the caller can use to supply a detail list;
 * any other row calls onEntryClick with its first entry. Cover images are loaded by loadCover on
 * the IO dispatcher and keyed on resource id and version. The preview builders at the end make
 * sample rows for both the cover branch and the icon branch.
 */
package com.solvolio.workspace.history

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.data.history.models.HistoryEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * The icon box for rows without a resource uses this same width, so titles line up whether a row
 * shows a cover or an icon.
 */
private val CoverWidth = 53.dp

private val CoverHeight = 76.dp

/**
 * Shared by master and detail rows so both lists use the same minimum row height.
 */
private val RowMinHeight = 92.dp

private val CaretMinWidth = 48.dp

/**
 * The when branches are checked in order, so loading wins over everything and the wide layout wins
 * over detail and empty. For example, on a narrow screen with detail set and no rows, the detail
 * list shows rather than the empty message. On a wide screen with no rows, the left pane shows the
 * empty message and the right pane still shows any detail.
 */
@Composable
fun HistoryUI(
    uiState: HistoryUiState,
    contentBottomInset: StateFlow<Int>,
    modifier: Modifier = Modifier,
    isWide: Boolean = false,
    onRowClick: (HistoryRow) -> Unit = {},
    onEntryClick: (HistoryEntry) -> Unit = {},
    onDetailEntryClick: (HistoryEntry) -> Unit = {},
) {
    // Collected with the lifecycle, so the inset only updates while the lifecycle is at least
    // started.
    val bottomInset by contentBottomInset.collectAsStateWithLifecycle()
    // The inset arrives in pixels, e.g. 126 px at density 3.0 becomes 42.dp.
    val bottomDp = with(LocalDensity.current) { bottomInset.toDp() }
    val detail = uiState.detail

    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when {
            uiState.isLoading ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }

            isWide ->
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both panes have weight 1f, so each takes half of the width left after the
                    // divider.
                    Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                        if (uiState.rows.isEmpty()) {
                            EmptyHistory()
                        } else {
                            // In wide mode the detail's selectedEntryId is passed in so the
                            // matching row is highlighted next to its open detail.
                            HistoryMasterList(
                                rows = uiState.rows,
                                bottomInset = bottomDp,
                                selectedEntryId = detail?.selectedEntryId,
                                onRowClick = onRowClick,
                                onEntryClick = onEntryClick,
                            )
                        }
                    }
                    VerticalDivider(color = colors.border)
                    Box(Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                        // With no detail the right pane stays blank but still takes its half of
                        // the width.
                        if (detail != null) {
                            HistoryDetailList(detail.items, bottomDp, onDetailEntryClick)
                        }
                    }
                }

            // On narrow screens an open detail replaces the master list entirely.
            detail != null ->
                HistoryDetailList(detail.items, bottomDp, onDetailEntryClick)

            uiState.rows.isEmpty() ->
                EmptyHistory()

            else ->
                HistoryMasterList(
                    rows = uiState.rows,
                    bottomInset = bottomDp,
                    selectedEntryId = null,
                    onRowClick = onRowClick,
                    onEntryClick = onEntryClick,
                )
        }
    }
}

@Composable
private fun EmptyHistory() {
    Box(
        Modifier.fillMaxSize().padding(16.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Text(
            text = stringResource(R.string.no_history),
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            style = appTypography.genericDetail,
        )
    }
}

@Composable
private fun HistoryMasterList(
    rows: List<HistoryRow>,
    bottomInset: Dp,
    selectedEntryId: String?,
    onRowClick: (HistoryRow) -> Unit,
    onEntryClick: (HistoryEntry) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = bottomInset),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Lazy list keys must be unique, so two rows sharing a first entry id would make the list
        // fail.
        items(rows, key = { it.firstItem.id }) { row ->
            HistoryMasterRow(
                row = row,
                isSelected = row.firstItem.id == selectedEntryId,
                // Rows with a worksheet section open their detail list; others open the entry directly.
                onClick = {
                    if (row.worksheetSectionId != null) onRowClick(row) else onEntryClick(row.firstItem)
                },
            )
        }
    }
}

@Composable
private fun HistoryDetailList(
    entries: List<HistoryEntry>,
    bottomInset: Dp,
    onEntryClick: (HistoryEntry) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = bottomInset),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keyed by entry id, so entry ids must be unique within one detail list.
        items(entries, key = { it.id }) { entry ->
            HistoryDetailRow(title = entry.title, onClick = { onEntryClick(entry) })
        }
    }
}

@Composable
internal fun HistoryMasterRow(
    row: HistoryRow,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The same test the master list uses for routing clicks, so the caret appears exactly on rows
    // whose click calls onRowClick.
    val hasDetail = row.worksheetSectionId != null
    val backgroundColor =
        if (isSelected) colors.backgroundSecondary else Color.Transparent
    Row(
        modifier.fillMaxWidth().heightIn(min = RowMinHeight)
            .clickable(onClick = onClick)
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier.weight(1f).fillMaxHeight().padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A resourceId selects the cover; otherwise the row's icon is drawn, and the
            // right-caret drawable stands in when iconRes is null.
            if (row.resourceId != null) {
                HistoryCover(row.resourceId, row.resourceVersion, row.title)
            } else {
                Box(Modifier.width(CoverWidth), contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(row.iconRes ?: R.drawable.ic_caret_right),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colors.textSecondary,
                    )
                }
            }
            // Weight 1f gives the title all width left after the cover and caret; MiddleEllipsis
            // keeps both ends of a long two-line title visible.
            Text(
                text = row.title,
                modifier = Modifier.weight(1f).padding(start = 8.dp, end = 8.dp),
                color = colors.textPrimary,
                overflow = TextOverflow.MiddleEllipsis,
                maxLines = 2,
                style = appTypography.listCellText,
            )
        }
        if (hasDetail) {
            HistoryDetailCaret()
        }
    }
}

@Composable
private fun HistoryCover(
    resourceId: String,
    resourceVersion: String?,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // Cover, placeholder and no-cover image all share this fixed 53 by 76 dp size.
    val sized = modifier.size(CoverWidth, CoverHeight)
    // Previews can't load covers, so draw a plain placeholder.
    if (LocalInspectionMode.current) {
        Box(sized.background(colors.toolListItem))
        return
    }
    // Keyed on id and version, so the state resets to null when either changes and the no-cover
    // image shows until the new load finishes.
    var cover by remember(resourceId, resourceVersion) { mutableStateOf<Bitmap?>(null) }
    // The effect restarts when the id or version changes, cancelling a load still in flight;
    // loading runs on the IO dispatcher to keep it off the main thread.
    LaunchedEffect(resourceId, resourceVersion) {
        cover = withContext(Dispatchers.IO) { loadCover(resourceVersion, resourceId) }
    }
    // A null cover, either still loading or returned as null by loadCover, falls through to the
    // no-cover image.
    if (cover != null) {
        Image(
            cover!!.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = sized,
            contentScale = ContentScale.Fit,
        )
    } else {
        // The no-cover image has no content description, unlike a loaded cover, which is described
        // by the row title.
        Image(
            painterResource(R.drawable.img_resource_nocover),
            contentDescription = null,
            modifier = sized,
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun HistoryDetailCaret(modifier: Modifier = Modifier) {
    // The caret area is at least 48 dp wide and fills the row height, with 16 dp of end padding.
    Row(
        modifier.fillMaxHeight().widthIn(min = CaretMinWidth).padding(end = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The vertical padding keeps the divider 4 dp short of the caret area's top and bottom.
        VerticalDivider(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = colors.border,
        )
        Icon(
            painter = painterResource(R.drawable.ic_caret_right),
            contentDescription = stringResource(R.string.history),
            modifier = Modifier.size(24.dp),
            tint = colors.interactivePrimary,
        )
    }
}

@Composable
internal fun HistoryDetailRow(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Detail rows keep the master rows' minimum height, but the padding sits inside the clickable
    // area, so the whole row responds to taps.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = RowMinHeight)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = colors.textPrimary,
            overflow = TextOverflow.MiddleEllipsis,
            maxLines = 2,
            style = appTypography.listCellText,
        )
    }
}

/**
 * Builds a row with a resourceId, so it takes the cover branch, which in inspection mode draws the
 * plain placeholder box. Its worksheetSectionId repeats the entry's "parent-" value, so the row
 * shows a caret and clicks go to onRowClick.
 */
internal fun previewResourceRow(id: String, title: String) =
    HistoryRow(
        firstItem = HistoryEntry(id, ReadingPanelKind.RESOURCE.value, "parent-$id", "resource-$id", title, null, "{}"),
        title = title,
        resourceId = "resource-$id",
        resourceVersion = "1.0",
        iconRes = null,
        worksheetSectionId = "parent-$id",
    )

/**
 * Builds a row without a resourceId, so it takes the icon branch with the caret drawable; its
 * worksheetSectionId is set, so it also shows a caret and routes clicks to onRowClick.
 */
internal fun previewToolRow(id: String, title: String) =
    HistoryRow(
        firstItem = HistoryEntry(id, ReadingPanelKind.SEARCH.value, "parent-$id", null, title, null, "{}"),
        title = title,
        resourceId = null,
        resourceVersion = null,
        iconRes = R.drawable.ic_caret_right,
        worksheetSectionId = "parent-$id",
    )
