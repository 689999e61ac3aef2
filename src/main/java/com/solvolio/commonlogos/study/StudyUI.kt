/*
 * Renders the Study tab in Compose. StudyUI collects the view model's uiState and the bottom inset
 * flow, builds a toolbar whose buttons switch edit mode, and passes the state and view-model
 * callbacks down to StudyContent. StudyContent lays these out in one lazy column: the preferred
 * Bible card with a recents row, a pinned-tools grid, then one item per tool section. Edit mode
 * changes what taps do: pinned cards and section rows both go to onPinToggled instead of opening
 * the tool. Book covers load asynchronously and show a placeholder box until a bitmap arrives.
 */
package com.solvolio.commonlogos.study

import android.graphics.Bitmap
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors

import kotlinx.coroutines.flow.StateFlow

/** Easing of a pinned card's width change when the grid is resized. */
internal val PINNED_CARD_RESIZE_EASING: Easing = FastOutSlowInEasing

/**
 * Shared by the tile column, the book cover and the icon box, so every recent tile has the same
 * width whatever its content.
 */
private val RECENT_TILE_WIDTH = 96.dp
/**
 * Used both between grid rows and between cards in a row, so horizontal and vertical gaps match.
 */
private val PINNED_GRID_SPACING = 12.dp

/**
 * Reads and writes of the given MutableState values are kept in these small functions, so callers
 * pass the state holder itself rather than a delegated property.
 */
internal fun pinnedGridIsEntryVisible(entryVisible: MutableState<Boolean>): Boolean = entryVisible.value

internal fun pinnedGridSetEntryVisible(entryVisible: MutableState<Boolean>, visible: Boolean) {
    entryVisible.value = visible
}

internal fun pinnedToolCardIsMenuShown(showContextMenu: MutableState<Boolean>): Boolean = showContextMenu.value

internal fun pinnedToolCardSetLongPressOffset(longPressOffsetPx: MutableState<IntOffset>, offset: IntOffset) {
    longPressOffsetPx.value = offset
}

/**
 * The Study tab: a toolbar with the edit and store buttons over the preferred Bible, recents,
 * pinned tools and tool sections.
 */
@Composable
fun StudyUI(
    studyViewModel: StudyViewModel,
    contentBottomInset: StateFlow<Int>,
    onStoreClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new uiState value recomposes the whole tab.
    val state by studyViewModel.uiState.collectAsStateWithLifecycle()
    val bottomInsetPx by contentBottomInset.collectAsStateWithLifecycle()
    // The inset arrives in pixels and is converted with the current density; for example, 126 px
    // at density 3.0 gives 42 dp. This padding is applied only under expanded tool sections.
    val bottomPadding = with(LocalDensity.current) { bottomInsetPx.toDp() }

    Column(modifier = Modifier.fillMaxSize().background(colors.backgroundPrimary)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.study),
                style = appTypography.largeTitle,
                modifier = Modifier.weight(1f),
            )
            // In edit mode the toolbar shows only Done, so the edit and store buttons are hidden
            // until editing ends.
            if (state.isEditMode) {
                TextButton(onClick = studyViewModel::onExitEditMode) {
                    Text(text = stringResource(R.string.study_done), style = appTypography.genericButton)
                }
            } else {
                TextButton(onClick = studyViewModel::onEnterEditMode) {
                    Icon(
                        painter = painterResource(R.drawable.ic_pin),
                        contentDescription = null,
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text(text = stringResource(R.string.study_edit), style = appTypography.cardTitle)
                }
                IconButton(onClick = onStoreClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_store),
                        contentDescription = stringResource(R.string.store),
                        tint = colors.textPrimary,
                    )
                }
            }
        }
        // The section toggle callback adapts the section object to the id the view model takes.
        // Pinning from a section row and unpinning from the grid both go to onPinToggled.
        StudyContent(
            state = state,
            bottomPadding = bottomPadding,
            onOpenBible = studyViewModel::onOpenBible,
            onRecentItemTapped = studyViewModel::onRecentItemTapped,
            onToolTapped = studyViewModel::onToolTapped,
            onSectionToggled = { section -> studyViewModel.onSectionToggled(section.id) },
            onPinTool = studyViewModel::onPinToggled,
            onEditPinned = studyViewModel::onEnterEditMode,
        )
    }
}

@Composable
fun StudyContent(
    state: StudyUiState,
    bottomPadding: Dp,
    onOpenBible: () -> Unit,
    onRecentItemTapped: (RecentUiItem) -> Unit,
    onToolTapped: (StudyToolUiItem) -> Unit,
    onSectionToggled: (StudyToolSection) -> Unit,
    onPinTool: (StudyToolUiItem) -> Unit,
    onEditPinned: () -> Unit,
) {
    val maxWidth = dimensionResource(id = R.dimen.view_max_width)
    // Built on every recomposition so each section row can check pin state with a set lookup
    // instead of scanning the pinned list.
    val pinnedIds = state.pinnedTools.map { it.id }.toSet()
    // Built once per composition with the sections and callbacks, then invoked for each lazy index
    // with the item scope as receiver.
    val sectionItem = StudyContentToolSectionItem(
        items = state.toolSections,
        state = state,
        bottomPadding = bottomPadding,
        onSectionToggled = onSectionToggled,
        onToolTapped = onToolTapped,
        pinnedIds = pinnedIds,
        onPinTool = onPinTool,
    )
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Bible and recents block and the pinned grid are each a single lazy item, capped at
        // the max width and centred by the column's alignment.
        item {
            BibleAndRecentsSection(
                bibleTitle = state.preferredBibleTitle,
                bibleResourceId = state.preferredBibleResourceId,
                bibleResourceVersion = state.preferredBibleResourceVersion,
                recentItems = state.recentItems,
                onOpenBible = onOpenBible,
                onRecentItemTapped = onRecentItemTapped,
                modifier = Modifier.widthIn(max = maxWidth),
            )
        }
        item {
            PinnedToolsSection(
                pinnedTools = state.pinnedTools,
                isEditMode = state.isEditMode,
                onToolTapped = onToolTapped,
                onUnpinTool = onPinTool,
                onEditPinned = onEditPinned,
                modifier = Modifier.widthIn(max = maxWidth),
            )
        }
        // One lazy item per tool section, so the item count must match state.toolSections.
        items(state.toolSections.size) { index -> sectionItem(this, index) }
    }
}

@Composable
fun BibleAndRecentsSection(
    bibleTitle: String?,
    bibleResourceId: String?,
    bibleResourceVersion: String?,
    recentItems: List<RecentUiItem>,
    onOpenBible: () -> Unit,
    onRecentItemTapped: (RecentUiItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        // The Bible card appears only when a resource id is known. Its title falls back to that id
        // when no title is set.
        if (bibleResourceId != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.backgroundSecondary)
                    .clickable(onClick = onOpenBible)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BookCover(bibleResourceId, bibleResourceVersion, Modifier.width(48.dp).height(72.dp))
                Spacer(Modifier.width(12.dp))
                Text(
                    text = bibleTitle ?: bibleResourceId,
                    style = appTypography.cardTitle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.height(12.dp))
        }
        // An empty recents list shows a message box in place of the row, so no LazyRow or scroll
        // effect is created.
        if (recentItems.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.backgroundSecondary)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = stringResource(R.string.study_recent_empty), style = appTypography.listCellDetail)
            }
        } else {
            // The remembered list state keeps the row's scroll position across recompositions. The
            // effect below restarts only when recentItems changes by equality.
            val rowState = rememberLazyListState()
            // A changed list starts again at its first item.
            LaunchedEffect(recentItems) { BibleAndRecentsScrollToStart(rowState)(this) }
            val recentItemContent = RecentItemContent(recentItems, onRecentItemTapped)
            LazyRow(state = rowState, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(recentItems.size) { index -> recentItemContent(this, index) }
            }
        }
    }
}

@Composable
fun PinnedToolsSection(
    pinnedTools: List<StudyToolUiItem>,
    isEditMode: Boolean,
    onToolTapped: (StudyToolUiItem) -> Unit,
    onUnpinTool: (StudyToolUiItem) -> Unit,
    onEditPinned: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // With nothing pinned, the empty-state card enters edit mode on tap, and return@Column
        // skips the grid entirely.
        if (pinnedTools.isEmpty()) {
            PinnedEmptyState(onEditPinned = onEditPinned)
            return@Column
        }
        // The grid width in dp is the smaller of the max-width dimension and the screen width; for
        // example, a 600 dp maximum on a 411 dp screen gives 411.
        val widthDp = minOf(
            dimensionResource(id = R.dimen.view_max_width).value,
            LocalConfiguration.current.screenWidthDp.toFloat(),
        )
        val columns = StudyLayoutMath.pinnedColumnCount(widthDp, pinnedTools.size)
        Column(verticalArrangement = Arrangement.spacedBy(PINNED_GRID_SPACING)) {
            // chunked splits the tools into rows of `columns` items and throws if `columns` is not
            // positive. For example, 5 tools in 2 columns give rows of 2, 2 and 1.
            pinnedTools.chunked(columns).forEach { rowTools ->
                Row(horizontalArrangement = Arrangement.spacedBy(PINNED_GRID_SPACING)) {
                    rowTools.forEach { tool ->
                        PinnedToolCard(
                            tool = tool,
                            isEditMode = isEditMode,
                            onClick = { if (isEditMode) onUnpinTool(tool) else onToolTapped(tool) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Weighted spacers fill a short last row so its cards keep the width of the
                    // rows above; for example, 1 tool in 2 columns adds 1 spacer and the card
                    // stays half width.
                    repeat(columns - rowTools.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
private fun PinnedToolCard(
    tool: StudyToolUiItem,
    isEditMode: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier carries the row weight. clip comes before background so the fill is
    // rounded, and clickable comes before padding so the padding is part of the touch area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.backgroundSecondary)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(tool.iconRes), contentDescription = null, tint = colors.appTintColor)
        Spacer(Modifier.width(8.dp))
        Text(
            text = tool.title,
            style = appTypography.listCellTitleCompact,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // The remove icon is only a visual cue; the whole card's click performs the unpin.
        if (isEditMode) {
            Icon(
                painter = painterResource(R.drawable.remove_circle),
                contentDescription = stringResource(R.string.study_unpin),
                tint = colors.textSecondary,
            )
        }
    }
}

@Composable
fun PinnedEmptyState(onEditPinned: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.backgroundSecondary)
            .clickable(onClick = onEditPinned)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(R.drawable.ic_pin), contentDescription = null, tint = colors.appTintColor)
        Spacer(Modifier.width(8.dp))
        Text(text = stringResource(R.string.study_pin), style = appTypography.listCellTitleCompact)
    }
}

@Composable
fun ToolSectionView(
    section: StudyToolSection,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    onToolTapped: (StudyToolUiItem) -> Unit,
    isEditMode: Boolean,
    cardWidthModifier: Modifier,
    pinnedIds: Set<String>,
    onPinTool: (StudyToolUiItem) -> Unit,
    bottomPadding: Dp,
) {
    // cardWidthModifier comes from the caller, and this column adds full width and padding on top
    // of it.
    Column(modifier = cardWidthModifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Tapping anywhere on the header row calls onExpand, and the arrow icon reflects
        // isExpanded.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onExpand).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = section.title, style = appTypography.sectionTitle, modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(
                    if (isExpanded) R.drawable.expandable_icon_open else R.drawable.expandable_icon_closed
                ),
                contentDescription = null,
                tint = colors.textSecondary,
            )
        }
        // Tool rows are composed only when expanded, and each row's pinned state comes from
        // pinnedIds.
        if (isExpanded) {
            section.tools.forEach { tool ->
                ToolSectionItem(
                    tool = tool,
                    onToolSelected = onToolTapped,
                    isEditMode = isEditMode,
                    isPinned = tool.id in pinnedIds,
                    onTogglePin = onPinTool,
                )
            }
            // The bottom inset is added only after an expanded section's tools, so collapsed
            // sections take no extra space.
            Spacer(Modifier.height(bottomPadding))
        }
    }
}

@Composable
fun ToolSectionItem(
    tool: StudyToolUiItem,
    onToolSelected: (StudyToolUiItem) -> Unit,
    isEditMode: Boolean = false,
    isPinned: Boolean = false,
    onTogglePin: (StudyToolUiItem) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // In edit mode a tap goes to onTogglePin, otherwise to onToolSelected. With the defaults, a
    // call that passes only the tool and onToolSelected behaves as a plain selectable row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { if (isEditMode) onTogglePin(tool) else onToolSelected(tool) }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(tool.iconRes), contentDescription = null, tint = colors.appTintColor)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = tool.title, style = appTypography.listCellTitle)
            // The subtitle line is omitted when empty, so those rows are one line tall.
            if (tool.subtitle.isNotEmpty()) {
                Text(text = tool.subtitle, style = appTypography.listCellDetail)
            }
        }
        // The trailing label shows whether the tool is already pinned; tapping still calls
        // onTogglePin either way.
        if (isEditMode) {
            Text(
                text = stringResource(if (isPinned) R.string.study_already_pinned else R.string.study_pin),
                style = appTypography.listCellTitleCompact,
            )
        }
    }
}

@Composable
fun RecentResourceItem(item: RecentUiItem.Resource, onClick: () -> Unit) {
    // Resource tiles show the book cover, while document and tool tiles show an icon box of the
    // same size.
    RecentTile(title = item.title, onClick = onClick) {
        BookCover(item.resourceId, item.resourceVersion, Modifier.width(RECENT_TILE_WIDTH).height(128.dp))
    }
}

@Composable
fun RecentDocumentItem(item: RecentUiItem.Document, onClick: () -> Unit) {
    RecentTile(title = item.title, onClick = onClick) { RecentIcon(item.iconRes) }
}

@Composable
fun RecentToolItem(item: RecentUiItem.Tool, onClick: () -> Unit) {
    // Tool tiles are titled from the item's name rather than a title field.
    RecentTile(title = item.name, onClick = onClick) { RecentIcon(item.iconRes) }
}

@Composable
private fun RecentTile(title: String, onClick: () -> Unit, image: @Composable () -> Unit) {
    // The fixed width makes long titles wrap to at most two lines and then end in an ellipsis.
    Column(modifier = Modifier.width(RECENT_TILE_WIDTH).clickable(onClick = onClick)) {
        image()
        Spacer(Modifier.height(4.dp))
        Text(text = title, style = appTypography.listCellDetail, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun RecentIcon(iconRes: Int) {
    // Sized 96 by 128 dp like the book covers, so icon tiles and cover tiles line up in the row.
    Box(
        modifier = Modifier
            .width(RECENT_TILE_WIDTH)
            .height(128.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(colors.backgroundSecondary),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = colors.appTintColor)
    }
}

@Composable
private fun BookCover(resourceId: String, resourceVersion: String?, modifier: Modifier) {
    // The state starts as null and the loader relaunches whenever the id or version changes. Until
    // it sets a new value, the previous bitmap stays in the state.
    val cover: Bitmap? by produceState<Bitmap?>(null, resourceId, resourceVersion) {
        value = BookCoverLoader(resourceVersion, resourceId)(this)
    }
    // Copied to a local because a delegated property cannot be smart cast to non-null.
    val bitmap = cover
    if (bitmap != null) {
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = modifier.clip(RoundedCornerShape(4.dp)))
    } else {
        // The placeholder uses the same modifier and shape as the image, so the layout does not
        // shift when the cover arrives.
        Box(modifier = modifier.clip(RoundedCornerShape(4.dp)).background(colors.backgroundSecondary))
    }
}
