/*
 * Orders workspaces by their ISO 8601 lastAccessed timestamp, with the most recently accessed
 * first.
 */
package com.solvolio.workspace.model

import com.solvolio.core.utility.date.DateUtility

class LastAccessedDescendingComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Both arguments must be Workspace instances, or the cast throws.
        val left = DateUtility.parseIso8601((o1 as Workspace).lastAccessed)
        val right = DateUtility.parseIso8601((o2 as Workspace).lastAccessed)
        // The swapped arguments give descending order.
        return compareValues(right, left)
    }
}
