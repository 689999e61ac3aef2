/*
 * A single-method test that returns true when a character matches.
 */
package com.solvolio.core.utility.primitives

interface CharPredicate {
    fun apply(ch: Char) : Boolean
}
