/*
 * Supplies fixed composable lambdas for the study screen: button and menu labels, the
 * empty-recents card, a drag-and-drop hint, and preview renderings that feed hard-coded sample
 * data into BibleAndRecentsSection, ToolSectionView, PinnedToolsSection, PinnedEmptyState,
 * ToolSectionItem and StudyContent. Each value is built once when the object is first touched and
 * then reused, so callers get the same lambda instance every time. The receiver type of each
 * lambda (RowScope, ColumnScope, AnimatedVisibilityScope or none) decides which kind of slot it
 * can fill. The previews share the sample values previewRecentItems, previewPinnedTools,
 * previewSection and previewWideSection, and every callback they pass is a no-op, so they only
 * render state.
 */
package com.solvolio.commonlogos.study

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ui.compose.appTypography
import com.solvolio.commonlogos.ui.compose.colors
import com.solvolio.commonlogos.ui.compose.utility.annotatedResource

/**
 * Shared composable lambdas for the study screen and its previews.
 */
public object ComposableSingletonsStudyUIKt {
    /**
     * The RowScope receiver lets this fill any Row-based slot, such as a Material button's
     * content.
     */
    internal val studyDoneLabel: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.study_done),
            style = appTypography.genericButton
        )
    }

    /**
     * The Box takes all the space the card's column gives it and centres the message, so the text
     * stays centred however tall the card is.
     */
    internal val recentEmptyCard: @Composable() ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Centre alignment matters when a longer translation wraps onto several lines.
            Text(
                text = stringResource(id = R.string.study_recent_empty),
                textAlign = TextAlign.Center,
                style = appTypography.listCellDetail
            )
        }
    }

    /**
     * The AnimatedVisibilityScope receiver makes this usable as AnimatedVisibility content.
     * Modifier order matters here: the 21dp bottom padding comes before clip and background, so it
     * leaves a gap below the tinted box, while the later 12dp padding insets the text inside it.
     */
    internal val dragAndDropHint: @Composable() AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 21.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .background(color = colors.backgroundSecondary)
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The text fills the box's width, so centre alignment centres each line across the
            // whole hint. Two theme colours are passed as colorArg0 and colorArg1 for
            // annotatedResource to apply.
            Text(
                text = annotatedResource(
                    id = R.string.study_drag_and_drop_reorder,
                    colorArg0 = colors.textSecondary,
                    colorArg1 = colors.textPrimary
                ),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = appTypography.listCellDetail
            )
        }
    }

    /**
     * The icon has no content description because the Text beside it carries the same label. The
     * icon and spacer sizes come from ButtonDefaults, which keeps them in step with Material
     * button metrics.
     */
    internal val editButtonContent: @Composable() RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_pin),
            contentDescription = null,
            modifier = Modifier.size(size = ButtonDefaults.IconSize),
        )
        Spacer(
            modifier = Modifier.size(size = ButtonDefaults.IconSpacing)
        )
        Text(text = stringResource(id = R.string.study_edit), style = appTypography.cardTitle)
    }

    /**
     * This icon-only variant has no visible text, so the icon carries the study_edit string as its
     * content description and screen readers still have a label.
     */
    internal val editIconContent: @Composable() RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_pin),
            contentDescription = stringResource(id = R.string.study_edit),
            modifier = Modifier.size(size = ButtonDefaults.IconSize),
        )
    }

    /**
     * This label, alreadyPinnedLabel and pinLabel have no receiver and share listCellTitleCompact,
     * so they fit any slot and look alike when swapped.
     */
    internal val unpinLabel: @Composable() () -> Unit = {
        Text(
            text = stringResource(id = R.string.study_unpin),
            style = appTypography.listCellTitleCompact,
        )
    }

    /**
     * Uses the study_already_pinned string in the same compact style as its neighbours.
     */
    internal val alreadyPinnedLabel: @Composable() () -> Unit = {
        Text(
            text = stringResource(id = R.string.study_already_pinned),
            style = appTypography.listCellTitleCompact,
        )
    }

    internal val pinLabel: @Composable() () -> Unit = {
        Text(
            text = stringResource(id = R.string.study_pin),
            style = appTypography.listCellTitleCompact,
        )
    }

    /**
     * take(3) caps the list at three items. A list shorter than three is passed through whole.
     * Cover and product id are null, so no book artwork is supplied.
     */
    internal val bibleAndRecentsWithItems: @Composable() () -> Unit = {
        BibleAndRecentsSection(
            bibleReference = "LLS:1.0.710",
            bookCover = null,
            bookProductId = null,
            recentItems = previewRecentItems.take(3),
            onOpenBible = {},
            onClearRecents = {},
            onOpenRecent = {},
            modifier = Modifier.widthIn(max = dimensionResource(id = R.dimen.view_max_width))
        )
    }

    /**
     * Passes the full sample list of recent items, unlike bibleAndRecentsWithItems, which caps it
     * at three.
     */
    internal val bibleAndRecentsPreview: @Composable() () -> Unit = {
        BibleAndRecentsSection(
            bibleReference = "LLS:1.0.710",
            bookCover = null,
            bookProductId = null,
            recentItems = previewRecentItems,
            onOpenBible = {},
            onClearRecents = {},
            onOpenRecent = {},
            modifier = Modifier.widthIn(max = dimensionResource(id = R.dimen.view_max_width))
        )
    }

    /**
     * Covers the case with a null Bible reference and no recent items at all.
     */
    internal val bibleAndRecentsEmpty: @Composable() () -> Unit = {
        BibleAndRecentsSection(
            bibleReference = null,
            bookCover = null,
            bookProductId = null,
            recentItems = emptyList<RecentUiItem>(),
            onOpenBible = {},
            onClearRecents = {},
            onOpenRecent = {},
            modifier = Modifier.widthIn(max = dimensionResource(id = R.dimen.view_max_width))
        )
    }

    /**
     * This preview and the next use the same previewSection and differ only in isPinned.
     */
    internal val toolSectionPinnedPreview: @Composable() () -> Unit = {
        ToolSectionView(
            section = previewSection,
            isPinned = true,
            onTogglePin = {},
            onToolSelected = {}
        )
    }

    internal val toolSectionUnpinnedPreview: @Composable() () -> Unit = {
        ToolSectionView(
            section = previewSection,
            isPinned = false,
            onTogglePin = {},
            onToolSelected = {}
        )
    }

    /**
     * Renders the pinned-tools section from the shared sample list.
     */
    internal val pinnedToolsPreview: @Composable() () -> Unit = {
        PinnedToolsSection(
            pinnedTools = previewPinnedTools,
            onToolSelected = {}
        )
    }

    /**
     * Stacks the vertical and horizontal layouts with 16dp between them, so both can be compared
     * in one preview.
     */
    internal val pinnedEmptyStatesPreview: @Composable() () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PinnedEmptyState(
                isHorizontalLayout = false,
                onEditPinned = {}
            )
            PinnedEmptyState(
                isHorizontalLayout = true,
                onEditPinned = {}
            )
        }
    }

    /**
     * first() throws if previewSection.tools is empty, so the sample section needs at least one
     * tool.
     */
    internal val toolSectionItemPreview: @Composable() () -> Unit = {
        ToolSectionItem(
            tool = previewSection.tools.first(),
            onToolSelected = {},
            modifier = Modifier.padding(16.dp)
        )
    }

    /**
     * The second item reads index 1, so previewSection.tools needs at least two entries or get
     * throws.
     */
    internal val toolSectionItemsPreview: @Composable() () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A pinned tool inside an unpinned section, with a toggle callback supplied.
            ToolSectionItem(
                tool = previewSection.tools.first(),
                onToolSelected = {},
                isPinned = true,
                isSectionPinned = false,
                onTogglePin = {}
            )
            // A pinned tool inside a pinned section. onTogglePin is left out, so the item's
            // default applies.
            ToolSectionItem(
                tool = previewSection.tools.get(index = 1),
                onToolSelected = {},
                isPinned = true,
                isSectionPinned = true
            )
        }
    }

    /**
     * Two sections are given, and pinnedSectionId points at previewWideSection, so one of them is
     * marked as the pinned section. recentTileWidth is fixed at 0.dp.
     */
    internal val studyContentPreview: @Composable() () -> Unit = {
        StudyContent(
            state = StudyUiState(
                bibleReference = "LLS:1.0.710",
                recentItems = previewRecentItems,
                pinnedTools = previewPinnedTools,
                toolSections = listOf(previewSection, previewWideSection),
                pinnedSectionId = previewWideSection.id
            ),
            recentTileWidth = 0.dp,
            onTogglePin = {},
            onOpenBible = {},
            onClearRecents = {},
            onOpenRecent = {},
            onToolSelected = {}
        )
    }

    /**
     * Identical to studyContentPreview except that isEditing is true, so the two previews isolate
     * the editing state.
     */
    internal val studyContentPreviewFlagged: @Composable() () -> Unit = {
        StudyContent(
            state = StudyUiState(
                bibleReference = "LLS:1.0.710",
                recentItems = previewRecentItems,
                pinnedTools = previewPinnedTools,
                toolSections = listOf(previewSection, previewWideSection),
                pinnedSectionId = previewWideSection.id,
                isEditing = true
            ),
            recentTileWidth = 0.dp,
            onTogglePin = {},
            onOpenBible = {},
            onClearRecents = {},
            onOpenRecent = {},
            onToolSelected = {}
        )
    }

    /**
     * Keeps the reference and both sections but empties the recent items and pinned tools, which
     * shows the screen with nothing to list in those areas.
     */
    internal val studyContentEmptyPreview: @Composable() () -> Unit = {
        StudyContent(
            state = StudyUiState(
                bibleReference = "LLS:1.0.710",
                recentItems = emptyList(),
                pinnedTools = emptyList(),
                toolSections = listOf(previewSection, previewWideSection),
                pinnedSectionId = previewWideSection.id
            ),
            recentTileWidth = 0.dp,
            onTogglePin = {},
            onOpenBible = {},
            onClearRecents = {},
            onOpenRecent = {},
            onToolSelected = {}
        )
    }
}
