package com.solvolio.commonlogos.guides.textcomparison3.model

import android.graphics.Color

/**
 * How the comparison rows are laid out: font size and row gap in points, whether differences and
 * the base text are marked, and the colors used to mark them.
 */
data class CompareBlockLayoutSettings(
    val fontSize: Double = 12.0,
    val gapSize: Double = 8.0,
    val showDifferences: Boolean = true,
    val showBase: Boolean = true,
    val baseTextColor: Int = Color.GRAY,
    val missingTextMarkerColor: Int = Color.RED,
    val comparisonTextColor: Int = Color.BLUE
)
