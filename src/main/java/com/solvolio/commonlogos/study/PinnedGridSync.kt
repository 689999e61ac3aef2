/*
 * Copies the incoming tools into the displayed list, except during a drag, and keeps tools still
 * being removed at their old positions.
 */
package com.solvolio.commonlogos.study

import com.solvolio.commonlogos.ui.compose.utility.DragReorderState

import kotlinx.coroutines.CoroutineScope

internal class PinnedGridSync(
    private val dragReorderState: DragReorderState,
    private val removingIds: androidx.compose.runtime.MutableState<Set<String>>,
    private val displayedTools: androidx.compose.runtime.MutableState<List<StudyToolUiItem>>,
    private val tools: List<StudyToolUiItem>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Leave the displayed tools untouched while a drag is in progress.
        if (dragReorderState.dragOrderIds != null) {
            return
        }
        if (removingIds.value.isEmpty()) {
            // Only ids are compared, so changes to other fields are not applied while the ids
            // match.
            if (displayedTools.value.map { it.id } != tools.map { it.id }) {
                displayedTools.value = tools
            }
        } else {
            // Keep tools that are still being removed in place, take the rest from the incoming list.
            val incoming = tools.associateBy { it.id }.toMutableMap()
            displayedTools.value = buildList {
                for (existing in displayedTools.value) {
                    if (existing.id in removingIds.value && existing.id !in incoming) {
                        add(existing)
                    } else {
                        // Otherwise the incoming item takes the existing slot; ids absent from
                        // incoming are dropped.
                        incoming.remove(existing.id)?.let { add(it) }
                    }
                }
                // Leftover incoming tools are new and go last: displayed [a,b], removing {b},
                // incoming [a,c] gives [a,b,c].
                addAll(incoming.values)
            }
        }
    }
}
