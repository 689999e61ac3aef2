package com.solvolio.digitallibrary

/**
 * A value of a library field and the number of resources that have it, as counted for facets.
 */
data class ValueCount(
    val value: String,
    val count: Int,
)
