package com.solvolio.digitallibrary

/**
 * A headword of a milestone index and the indexed offset at which it first occurs.
 */
data class HeadwordOffset(
    val headword: String,
    val indexedOffset: Int,
)
