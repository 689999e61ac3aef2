/*
 * Immutable record of a text range, given as an offset and a length, plus the epoch-millisecond
 * time it was captured, with value equality over all three fields.
 */
package com.solvolio.digitallibrary.resourceviewtracking

import com.google.common.primitives.Longs
import com.solvolio.core.utility.KeepForProguard
import com.solvolio.data.infrastructure.HashCodeUtility
import java.time.Instant

/**
 * JvmOverloads also gives Java callers a two-argument constructor whose date is the time of
 * construction.
 */
@KeepForProguard
class TrackedSegmentInfo @JvmOverloads constructor(
        @JvmField val offset: Int,
        @JvmField val length: Int,
        @JvmField val date: Long = System.currentTimeMillis()) {

    init {
        // A negative offset or a zero or negative length throws IllegalArgumentException, so every
        // instance covers at least one position.
        if (offset < 0) {
            throw IllegalArgumentException("offset must be non-negative.")
        }
        if (length <= 0) {
            throw IllegalArgumentException("length must be positive.")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TrackedSegmentInfo) {
            return false
        }

        // Two segments over the same range that were captured at different times are not equal.
        return other.offset == offset &&
                other.length == length &&
                other.date == date
    }

    override fun hashCode(): Int {
        return HashCodeUtility.combineHashCodes(offset, length, Longs.hashCode(date))
    }

    override fun toString(): String {
        return "offset='$offset', length='$length', date='${Instant.ofEpochMilli(date)}'"
    }
}
