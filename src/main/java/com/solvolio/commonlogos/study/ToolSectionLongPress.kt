package com.solvolio.commonlogos.study

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Records the latest pointer position on the Initial pass, without consuming the event,
 * while the context menu is hidden.
 */
internal suspend fun AwaitPointerEventScope.trackLongPress(
    showContextMenu: MutableState<Boolean>,
    longPressOffsetPx: MutableState<IntOffset>,
) {
    while (true) {
        // The Initial pass runs before children, so the position is recorded even if a child
        // consumes the event.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // Keeping the offset fixed while the menu shows holds it at the press point.
        if (showContextMenu.value) continue
        val change = event.changes.firstOrNull() ?: continue
        longPressOffsetPx.value = IntOffset(
            change.position.x.roundToInt(),
            change.position.y.roundToInt(),
        )
    }
}
