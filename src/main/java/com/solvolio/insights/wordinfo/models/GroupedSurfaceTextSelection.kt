/*
 * Two selection kinds an original text may carry in its nullable groupedSurfaceTextSelection
 * field.
 */
package com.solvolio.insights.wordinfo.models

enum class GroupedSurfaceTextSelection {
    SINGLE_SURFACE_WORD,
    MULTI_SURFACE_WORDS,
}
