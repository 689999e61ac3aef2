package com.solvolio.digitallibrary.search

import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourceTextRange
import org.junit.Assert.assertEquals
import org.junit.Test

/** The matcher that offline search runs over each paragraph the native search hands back. */
class MultiPatternMatcherTest {
    @Test
    fun aQueryWordThatEndsTheParagraphIsFound() {
        val matcher = MultiPatternMatcher()
        matcher.setQuery("world")
        val text = "hello world"

        val matchSets = matcher.getMatchesByMilestone(text, 0, text.length, 0, false, NoRangeFinder)

        assertEquals(listOf(listOf(Match(6, 11, 0))), matchSets)
    }

    /** A resource that cannot place hits: each range is null, as LogosResource gives when it cannot. */
    private object NoRangeFinder : MatchPositionFinder {
        override fun createTextRangeFromIndexedOffsetAndLength(indexedOffset: Int, length: Int): ResourceTextRange = absent()

        override fun getMilestone(position: ResourcePosition?): Milestone = absent()

        @Suppress("UNCHECKED_CAST")
        private fun <T> absent(): T = null as T
    }
}
