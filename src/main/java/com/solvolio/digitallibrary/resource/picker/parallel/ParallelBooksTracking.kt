/*
 * Holds the unfiltered book count and the resource type together as one tracking value.
 */
package com.solvolio.digitallibrary.resource.picker.parallel

data class ParallelBooksTracking(
    val unfilteredBooksCount: Int,
    val resourceType: String
)
