package com.solvolio.main

import androidx.compose.ui.unit.dp

/** Shared cover-collage geometry. */
internal object CoverLayout {
    val gap = 3.dp // gap between adjacent covers
    val innerW = 42.dp // inner content width
    val innerH = 38.dp // inner content height
    val singleW = 26.dp // single full-height cover width
    /**
     * Example: (42 - 10) / 5 = 6.4dp small, then (42 - 6 - 6.4) / 2 = 14.8dp big.
     */
    val cover4SmallW = (innerW - gap * 3.3333335f) / 5f // 4 covers: small cover width
    val cover4BigW = (innerW - gap * 2 - cover4SmallW) / 2f // 4 covers: big cover width
    /**
     * Example: (42 - 8) / 4 = 8.5dp small, then 42 - 6 - 17 = 19dp big.
     */
    val cover5SmallW = (innerW - gap * 2.6666667f) / 4f // 5 covers: small cover width
    val cover5BigW = (innerW - gap * 2 - cover5SmallW * 2) // 5 covers: big cover width
}
