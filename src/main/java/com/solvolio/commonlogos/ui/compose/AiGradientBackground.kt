package com.solvolio.commonlogos.ui.compose

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * Background for AI-assisted content: a vertical gradient from the lightest to the light purple
 * of the palette.
 */
fun Modifier.aiGradientBackground(): Modifier =
    background(Brush.verticalGradient(listOf(Colors.purpleExtraLight, Colors.purpleLight)))
