/*
 * Joins list items into one string with a comma or semicolon separator.
 */
package com.solvolio.core.utility

interface LocalizedListFormatter {
    fun <T> joinWithComma(items: List<T>, transform: ((T) -> String)?): String
    fun <T> joinWithSemicolon(items: List<T>, transform: ((T) -> String)? = null): String
}
