package com.solvolio.commonlogos.study

import kotlin.math.floor

/**
 * Pure layout helpers for the Study tab's recents / pinned grid.
 */
internal object StudyLayoutMath {

    /**
     * Minimum available content widths (dp) and the column range allowed for each band.
     */
    internal val PINNED_COLUMN_BANDS =
        listOf(
            PinnedColumnBand(minAvailableWidthDp = 0f, minCols = 1, maxCols = 1),
            PinnedColumnBand(minAvailableWidthDp = 236f, minCols = 2, maxCols = 2),
            PinnedColumnBand(minAvailableWidthDp = 361f, minCols = 2, maxCols = 3),
            PinnedColumnBand(minAvailableWidthDp = 488f, minCols = 3, maxCols = 4),
            PinnedColumnBand(minAvailableWidthDp = 608f, minCols = 3, maxCols = 5),
        )

    /**
     * Pinned-row column count given the content-area width after horizontal
     * padding subtraction. When the items fit within the band's maximum, one column
     * per item is used (at least the band's minimum). Otherwise the count in the
     * band's range needing the fewest rows wins, then the one leaving the fewest
     * empty slots in the last row; remaining ties go to fewer columns.
     *
     * @param horizontalPaddingDp the horizontal padding around the row that is not
     *   part of the inter-card gaps.
     */
    fun pinnedColumnCount(
        containerWidthDp: Float,
        itemCount: Int,
        horizontalPaddingDp: Float = 0f,
    ): Int {
        // An empty row still gets one column, so the count is never zero.
        if (itemCount == 0) return 1
        // Clamped to at least 1dp so the lookup always matches the 0dp band. A negative width
        // would make last() throw.
        val available = (containerWidthDp - horizontalPaddingDp).coerceAtLeast(1f)
        val band = pinnedColumnBandFor(available)
        val minLoop = band.minCols
        val maxLoop = band.maxCols
        if (itemCount <= maxLoop) {
            return itemCount.coerceAtLeast(minLoop)
        }
        // Ranks by row count, then by empty slots in the last row. minWith keeps the first
        // minimum, so ties go to fewer columns. For example, 5 items in the 2..3 band: 2 columns
        // gives 3 rows and 3 columns gives 2 rows, so 3 wins.
        return (minLoop..maxLoop).minWith(
            compareBy<Int>(
                { cols -> (itemCount + cols - 1) / cols },
                { cols -> cols * ((itemCount + cols - 1) / cols) - itemCount },
            ),
        )
    }

    private fun pinnedColumnBandFor(availableWidthDp: Float): PinnedColumnBand =
        PINNED_COLUMN_BANDS.last { availableWidthDp >= it.minAvailableWidthDp }

    data class PinnedColumnBand(
        val minAvailableWidthDp: Float,
        val minCols: Int,
        val maxCols: Int,
    )

    fun pinnedCardWidthDp(availableWidthDp: Float, columnCount: Int): Float {
        val spacingDp = 12.0f
        val totalSpacing = spacingDp * (columnCount - 1)
        /**
         * Cards sit 12dp apart and are capped at 248dp wide. For example, 400dp and 3 columns
         * gives (400 − 24) / 3 ≈ 125.3dp.
         */
        return ((availableWidthDp - totalSpacing) / columnCount).coerceAtMost(248.0f)
    }

    /**
     * Pick the recents-carousel horizontal gap given carousel content-area width [viewWidthDp],
     * tile width [itemWidthDp], and recent-item count [itemCount].
     *
     * The standard 8dp gap is used when there is at most one item, when the whole row fits,
     * or when the view cannot hold one item, its gap and a half-visible peek item. Otherwise
     * the whitespace left after the fully visible items and the half-visible peek item is
     * spread across the visible items, never going below 8dp.
     */
    fun recentsGap(viewWidthDp: Float, itemCount: Int, itemWidthDp: Float): Float {
        val fixedStandardGapDp = 8f
        if (itemCount <= 1) return fixedStandardGapDp
        val totalFixedWidth = (itemCount * itemWidthDp) + ((itemCount - 1) * fixedStandardGapDp)
        if (totalFixedWidth <= viewWidthDp) return fixedStandardGapDp
        // Half of a tile stays visible at the trailing edge to hint that the row scrolls.
        val peekWidthDp = 0.5f * itemWidthDp
        if (viewWidthDp < itemWidthDp + peekWidthDp + fixedStandardGapDp) return fixedStandardGapDp
        // For example, view 300, tile 100 and 5 items: peek 50, floor(250 / 108) = 2 visible,
        // space 300 − 200 − 50 = 50, so the gap is 25dp. The cap of itemCount − 1 leaves at least
        // one item to peek.
        val visibleItemsForGap =
            floor((viewWidthDp - peekWidthDp) / (itemWidthDp + fixedStandardGapDp))
                .toInt()
                .coerceIn(1, itemCount - 1)
                .toFloat()
        val dividerSpace = viewWidthDp - (itemWidthDp * visibleItemsForGap) - peekWidthDp
        return (dividerSpace / visibleItemsForGap).coerceAtLeast(fixedStandardGapDp)
    }
}
