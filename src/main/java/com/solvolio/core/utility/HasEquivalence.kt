package com.solvolio.core.utility

/**
 * A type whose values can be compared for equivalence with another value of type T.
 */
interface HasEquivalence<T> {
    fun isEquivalentTo(other: T): Boolean
}
