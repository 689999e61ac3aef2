/*
 * Finishes removing a tool after a 220 ms wait by dropping it from the displayed list and from
 * each collection keyed by its id.
 */
package com.solvolio.commonlogos.study

import androidx.compose.runtime.MutableState
import com.solvolio.commonlogos.ui.compose.utility.DragReorderState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun pinnedGridStartRemoving(
    displayedTools: MutableState<List<StudyToolUiItem>>,
    removingIds: MutableState<Set<String>>,
    tool: StudyToolUiItem,
    seenIds: MutableState<Set<String>>,
    dragReorderState: DragReorderState,
) {
    // Nothing changes until the pause ends; if the coroutine is cancelled during it, every
    // collection keeps this tool.
    delay(220.milliseconds)
    displayedTools.value = displayedTools.value.filter { it.id != tool.id }
    removingIds.value = removingIds.value - tool.id
    seenIds.value = seenIds.value - tool.id
    // Clearing the stored cell position keeps a stale entry for this id out of drag reordering.
    dragReorderState.cellCoordinates.remove(tool.id)
}
