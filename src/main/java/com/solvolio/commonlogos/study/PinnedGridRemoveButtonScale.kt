/*
 * Sets the remove button's scale from edit mode: it shrinks to 0 when editing is off and grows to
 * 1 when editing is on.
 */
package com.solvolio.commonlogos.study

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun pinnedGridRemoveButtonScale(
    isEditMode: Boolean,
    removeButtonScale: Animatable<Float, AnimationVector1D>,
    isAnimatingIn: MutableState<Boolean>,
) {
    if (!isEditMode) {
        removeButtonScale.animateTo(0f, tween(200, easing = FastOutSlowInEasing))
    } else if (isAnimatingIn.value) {
        // While the card is still animating in, the button jumps straight to full size rather than
        // springing on top of the entry animation.
        removeButtonScale.snapTo(1f)
    } else {
        // A damping ratio of 0.75 is below 1, so the scale overshoots 1 slightly before settling.
        removeButtonScale.animateTo(1f, spring(dampingRatio = 0.75f, stiffness = 1500f))
    }
}
