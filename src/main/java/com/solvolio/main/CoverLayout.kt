package com.solvolio.main

import androidx.compose.ui.unit.dp

/** Shared cover-collage geometry. */
private object CoverLayout {
    val Gap = 3.dp // gap between adjacent covers
    val InnerW = 42.dp // inner content width
    val InnerH = 38.dp // inner content height
    val SingleW = 26.dp // single full-height cover width
    /**
     * Example: (42 - 10) / 5 = 6.4dp small, then (42 - 6 - 6.4) / 2 = 14.8dp big.
     */
    val Cover4SmallW = (InnerW - Gap * 3.3333335f) / 5f // 4 covers: small cover width
    val Cover4BigW = (InnerW - Gap * 2 - Cover4SmallW) / 2f // 4 covers: big cover width
    /**
     * Example: (42 - 8) / 4 = 8.5dp small, then 42 - 6 - 17 = 19dp big.
     */
    val Cover5SmallW = (InnerW - Gap * 2.6666667f) / 4f // 5 covers: small cover width
    val Cover5BigW = (InnerW - Gap * 2 - Cover5SmallW * 2) // 5 covers: big cover width
}
