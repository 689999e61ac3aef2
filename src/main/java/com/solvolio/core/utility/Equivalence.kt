package com.solvolio.core.utility

/**
 * Null-safe equivalence checks for HasEquivalence values and lists of them.
 */
object Equivalence {
    /** Two nulls are equivalent; a null and a non-null are not. */
    @JvmStatic
    fun <T : HasEquivalence<T>> areEquivalent(first: T?, second: T?): Boolean =
        if (first == null || second == null) first === second else first.isEquivalentTo(second)

    /** Lists are equivalent when they have the same size and equivalent items in the same order. */
    @JvmStatic
    fun <T : HasEquivalence<T>> areEquivalent(first: List<T>?, second: List<T>?): Boolean {
        if (first == null || second == null)
            return first === second
        if (first.size != second.size)
            return false
        return first.indices.all { areEquivalent(first[it], second[it]) }
    }
}
