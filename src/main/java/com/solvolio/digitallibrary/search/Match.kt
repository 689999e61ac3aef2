/*
 * Records one pattern hit as a start and end index in the searched text, together with the index
 * of the query word that matched, later enriched with a resolved range and milestone.
 */
package com.solvolio.digitallibrary.search

import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.ResourceTextRange

data class Match(
        val start: Int,
        val end: Int,
        val patternIndex: Int
)
    : IMatchGrouping
{
    // These are declared in the body, so equals, hashCode, toString and copy ignore them.
    var resourceTextRange: ResourceTextRange? = null
    var milestone: Milestone? = null

    override fun getVerse():String{
        // All matches without a milestone share the "Unknown" key, so they group together.
        return milestone?.reference?.saveToString() ?: "Unknown";
    }

    override fun patternMatched(): Int {
        return patternIndex
    }
}
