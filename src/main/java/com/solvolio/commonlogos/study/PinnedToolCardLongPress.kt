/*
 * Tracks where the pointer is on a pinned tool card and stores the latest position as a
 * whole-pixel offset while no context menu is open. It reads events in the Initial pass without
 * consuming them and keeps looping until its scope is cancelled.
 */
package com.solvolio.commonlogos.study

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

suspend fun AwaitPointerEventScope.pinnedToolCardLongPress(
    showContextMenu: MutableState<Boolean>,
    longPressOffsetPx: MutableState<IntOffset>,
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // While the menu is shown the stored offset stops updating, so it keeps the position
        // recorded before the menu opened.
        if (!pinnedToolCardIsMenuShown(showContextMenu)) {
            val pos = event.changes.firstOrNull()?.position
            if (pos != null) {
                pinnedToolCardSetLongPressOffset(
                    longPressOffsetPx,
                    IntOffset(pos.x.roundToInt(), pos.y.roundToInt()),
                )
            }
        }
    }
}
