/*
 * Orders notes with text ahead of notes whose contents are null or blank, and treats notes within
 * each group as equal.
 */
package com.solvolio.insights

import com.solvolio.insights.models.InsightsNote

internal class InsightsViewModelUpdateNotesComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Null contents count as empty because null != false is true.
        val isEmptyA = (a as InsightsNote).noteContents?.isBlank() != false
        val isEmptyB = (b as InsightsNote).noteContents?.isBlank() != false
        // The empty ones should be after non-empty ones
        return compareValues(if (isEmptyA) 1 else 0, if (isEmptyB) 1 else 0)
    }
}
