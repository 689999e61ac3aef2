/*
 * Puts an element before a non-empty list; empty input returns an empty list.
 */
package com.solvolio.core.utility.collections

fun <T> List<T>.prependIfNotEmpty(other: T): List<T> =
    if (isNotEmpty()) listOf(other) + this else listOf()
