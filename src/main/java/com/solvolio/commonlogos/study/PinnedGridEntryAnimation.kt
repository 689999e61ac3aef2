/*
 * Records the tool as seen, and for a newly added tool makes its entry visible after a 40 ms
 * pause.
 */
package com.solvolio.commonlogos.study

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun pinnedGridEntryAnimation(
    seenIds: MutableState<Set<String>>,
    tool: StudyToolUiItem,
    isNewlyAdded: Boolean,
    entryVisible: MutableState<Boolean>,
) {
    // Every tool is marked seen, new or not; adding an id already in the set leaves the set
    // unchanged.
    seenIds.value = seenIds.value + tool.id
    if (isNewlyAdded) {
        delay(40.milliseconds)
        pinnedGridSetEntryVisible(entryVisible, true)
    }
}
