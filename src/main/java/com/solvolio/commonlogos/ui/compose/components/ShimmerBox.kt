/*
 * Fills a box with an animated shimmer placeholder. An infinite transition slides a diagonal
 * gradient band from the top-left toward the bottom-right and restarts every 1400 ms. The caller's
 * modifier sets the box's size and shape.
 */
package com.solvolio.commonlogos.ui.compose.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.solvolio.commonlogos.ui.compose.colors

@Composable
fun ShimmerBox(modifier: Modifier = Modifier) {
    // Both ends use the same faint secondary shade. With the gradient's default clamping, the box
    // outside the band shows that shade, and only the brighter primary middle stands out.
    val shimmerColorShades = listOf(
        colors.interactiveSecondary.copy(alpha = 0.15f),
        colors.interactivePrimary.copy(alpha = 0.20f),
        colors.interactiveSecondary.copy(alpha = 0.15f))

    val density = LocalDensity.current
    val shimmerWidthPx = with(density) { 300.dp.toPx() }

    val shimmerTransition = rememberInfiniteTransition(label = "shimmer")
    // The offset runs linearly from -300dp to 900dp, in pixels. At the start the band lies wholly
    // before the origin, so each cycle enters from the top-left corner.
    val shimmerOffset = shimmerTransition.animateFloat(initialValue = -shimmerWidthPx, targetValue = shimmerWidthPx * 3,
                                                       animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1400,
                                                                                                            easing = LinearEasing),
                                                                                          repeatMode = RepeatMode.Restart),
                                                       label = "translate")

    // Reading shimmerOffset.value here re-runs composition on each frame. Start and end use the
    // same offset on both axes, so the band moves along the 45-degree diagonal and spans
    // shimmerWidthPx on each axis.
    val brush = Brush
        .linearGradient(colors = shimmerColorShades,
                        start = Offset(shimmerOffset.value, shimmerOffset.value),
                        end = Offset(shimmerOffset.value + shimmerWidthPx,
                                     shimmerOffset.value + shimmerWidthPx))

    Box(modifier = modifier.background(brush = brush))
}
