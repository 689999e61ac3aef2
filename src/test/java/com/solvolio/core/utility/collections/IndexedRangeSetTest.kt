package com.solvolio.core.utility.collections

import com.google.common.collect.Range
import org.junit.Assert.assertEquals
import org.junit.Test

/** The range set that reading progress keeps its read segments in. */
class IndexedRangeSetTest {
    @Test
    fun aRangeThatBridgesSeveralSegmentsMergesThemAllWithoutLosingAny() {
        val set = IndexedRangeSet()
        listOf(Range.closed(1, 2), Range.closed(5, 6), Range.closed(9, 10), Range.closed(3, 8)).forEach { set.add(it) }

        assertEquals(listOf(Range.closed(1, 10)), set.getRanges())
    }
}
