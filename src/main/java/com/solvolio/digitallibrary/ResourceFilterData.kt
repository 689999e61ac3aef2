/*
 * Bundles contextualized ranges with a flag for showing the title.
 */
package com.solvolio.digitallibrary

data class ResourceFilterData(
    val contextRanges: List<ContextualizedRange>,
    val showTitle: Boolean
)
