/*
 * Clears the animating-in flag 200 ms after the entry becomes visible, so later edit-mode changes
 * animate instead of snapping.
 */
package com.solvolio.commonlogos.study

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun pinnedGridAnimatingInReset(
    isAnimatingIn: MutableState<Boolean>,
    entryVisible: MutableState<Boolean>,
) {
    if (pinnedGridIsEntryVisible(entryVisible) && isAnimatingIn.value) {
        // If the entry isn't visible yet, the flag stays set and the call returns at once.
        delay(200.milliseconds)
        isAnimatingIn.value = false
    }
}
