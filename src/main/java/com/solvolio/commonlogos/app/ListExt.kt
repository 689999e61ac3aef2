/*
 * Prepends one item only to a non-empty list; empty stays empty.
 */
package com.solvolio.commonlogos.app

fun <T> List<T>.prependIfNotEmpty(other: T): List<T> =
    if (this.isNotEmpty()) listOf(other) + this else emptyList()
