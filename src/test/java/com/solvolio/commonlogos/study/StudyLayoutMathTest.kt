package com.solvolio.commonlogos.study

import org.junit.Assert.assertEquals
import org.junit.Test

/** How many columns the Study tab's pinned tools get for the width available. */
class StudyLayoutMathTest {
    @Test
    fun fewToolsGetAColumnEachWithinTheWidthsBand() {
        assertEquals(1, StudyLayoutMath.pinnedColumnCount(400f, 0))
        assertEquals(2, StudyLayoutMath.pinnedColumnCount(400f, 1))
        assertEquals(3, StudyLayoutMath.pinnedColumnCount(400f, 3))
        assertEquals(1, StudyLayoutMath.pinnedColumnCount(100f, 3))
        // The padding is not part of the width that the bands are chosen by.
        assertEquals(2, StudyLayoutMath.pinnedColumnCount(400f, 3, horizontalPaddingDp = 50f))
    }

    @Test
    fun manyToolsTakeTheFewestRowsThenTheFewestEmptySlots() {
        assertEquals(3, StudyLayoutMath.pinnedColumnCount(400f, 5))
        assertEquals(2, StudyLayoutMath.pinnedColumnCount(400f, 4))
        assertEquals(4, StudyLayoutMath.pinnedColumnCount(700f, 7))
        assertEquals(3, StudyLayoutMath.pinnedColumnCount(700f, 6))
        assertEquals(5, StudyLayoutMath.pinnedColumnCount(700f, 9))
    }
}
