/*
 * Moves the pinned grid's cell width toward a target: it animates over 220 ms while the column
 * count holds, and snaps when the count differs from the stored previous count.
 */
package com.solvolio.commonlogos.study

import androidx.compose.animation.core.tween

import kotlinx.coroutines.CoroutineScope

internal class PinnedGridCellResize(
    private val columnCount: Int,
    private val prevColumnCount: androidx.compose.runtime.MutableIntState,
    private val cellWidthAnimatable: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    private val cellWidth: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (columnCount != prevColumnCount.intValue) {
            // Column count changed: jump to the new width instead of animating.
            cellWidthAnimatable.snapTo(cellWidth)
            // Storing the new count makes the next call with this count animate instead of
            // snapping.
            prevColumnCount.intValue = columnCount
        } else {
            cellWidthAnimatable.animateTo(
                targetValue = cellWidth,
                animationSpec = tween(220, easing = PINNED_CARD_RESIZE_EASING),
            )
        }
    }
}
