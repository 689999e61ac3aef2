package com.solvolio.core.utility

/**
 * Declares no members; it only marks the type parameter T.
 */
interface HasEquivalence<T> {
}
