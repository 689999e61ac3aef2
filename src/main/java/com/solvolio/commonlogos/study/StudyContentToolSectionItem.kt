/*
 * Renders one Study tool section as a lazy-list item, centering a width-capped card in a
 * full-width box. The section is looked up by index. Expansion and edit mode come from
 * StudyUiState, while toggles, taps and pins go back through the stored callbacks.
 */
package com.solvolio.commonlogos.study

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvolio.commonlogos.R

/**
 * One instance serves every section row; invoke is called per row with that row's index.
 */
internal class StudyContentToolSectionItem(
    private val items: List<StudyToolSection>,
    private val state: StudyUiState,
    private val bottomPadding: Dp,
    private val onSectionToggled: (StudyToolSection) -> Unit,
    private val onToolTapped: (StudyToolUiItem) -> Unit,
    private val pinnedIds: Set<String>,
    private val onPinTool: (StudyToolUiItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within items, so the lazy list should be sized from this same list.
        val section = items[index]
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Only the section matching expandedSectionId expands, so at most one is open. The
            // remembered expand lambda is rebuilt only when the callback or section changes.
            // Padding adds 16.dp, so 8.dp becomes 24.dp.
            ToolSectionView(
                section = section,
                isExpanded = state.expandedSectionId == section.id,
                onExpand = remember(onSectionToggled, section) { { onSectionToggled(section) } },
                onToolTapped = onToolTapped,
                isEditMode = state.isEditMode,
                cardWidthModifier = Modifier.widthIn(max = dimensionResource(id = R.dimen.view_max_width)),
                pinnedIds = pinnedIds,
                onPinTool = onPinTool,
                bottomPadding = bottomPadding + 16.dp,
            )
        }
    }
}
