/*
 * Converts absolute indexed offsets into resource text ranges and resource positions into
 * milestones for MultiPatternMatcher.getMatchesByMilestone.
 */
package com.solvolio.digitallibrary.search

import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourceTextRange

interface MatchPositionFinder {
    fun createTextRangeFromIndexedOffsetAndLength(indexedOffset: Int, length: Int): ResourceTextRange
    fun getMilestone(position: ResourcePosition?): Milestone
}
