/*
 * Wraps a base comparator and breaks its ties between pairs holding an insights document by date,
 * newest first.
 */
package com.solvolio.insights

import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocument

internal class InsightsViewModelUpdateSermonsComparator<T>(private val baseComparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val comp = baseComparator.compare(a, b)
        return if (comp != 0) {
            comp
        } else {
            // Sort by date descending
            compareValues(
                (b as Pair<*, InsightsDocument>).second.details.date,
                (a as Pair<*, InsightsDocument>).second.details.date
            )
        }
    }
}
