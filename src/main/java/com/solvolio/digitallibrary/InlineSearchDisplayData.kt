/*
 * Pairs the contextualized ranges for inline search with a flag that controls whether the title is
 * shown.
 */
package com.solvolio.digitallibrary

data class InlineSearchDisplayData(
    val contextRanges: List<ContextualizedRange>,
    val showTitle: Boolean
)
