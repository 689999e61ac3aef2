/*
 * Collapses a header as the keyboard opens and restores it as it closes. Progress t, from 0 to 1,
 * comes from the current keyboard inset between its animation source and target; the header fades
 * by t, its height shrinks by t, and its content shifts up by that fraction, with clipping hiding
 * the overflow.
 */
package com.solvolio.commonlogos.ui.compose.utility

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imeAnimationSource
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.roundToInt

/**
 * Lets a column animate smoothly as the keyboard opens and closes.
 */
@SuppressLint("UnnecessaryComposedModifier")
@OptIn(ExperimentalLayoutApi::class)
fun Modifier.imeAnimatedHeader(): Modifier = composed {
    val density = LocalDensity.current
    val ime = WindowInsets.ime.getBottom(density)
    val imeStart = WindowInsets.imeAnimationSource.getBottom(density)
    val imeEnd = WindowInsets.imeAnimationTarget.getBottom(density)
    // With no animation running, source equals target, and t is simply whether the keyboard is
    // shown.
    var t: Float  = if (imeStart == imeEnd) {
        if (ime > 0f) 1f else 0f
    } else {
        ((ime - imeStart).toFloat() / (imeEnd - imeStart)).coerceIn(0f, 1f)
    }
    // Flipping keeps t meaning how open the keyboard is. Closing from 800 to 0 with inset 600
    // gives (600-800)/(0-800)=0.25, which becomes 0.75.
    if (imeEnd < imeStart) {
        t = 1f - t
    }
    graphicsLayer {
        // Fade the header out as the keyboard approaches and in when it retreats.
        alpha = 1f - t
    }.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Example: height 200, t 0.25 gives layout height 150, with content placed 50 up so its
        // top is clipped.
        val layoutHeight = (placeable.height * (1f - t)).roundToInt()
        layout(placeable.width, layoutHeight) {
            placeable.placeRelative(0, -(placeable.height * t).roundToInt())
        }
    }.clipToBounds()
}
