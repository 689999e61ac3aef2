/*
 * Returns a new list of copies whose displayMode depends on list size and position. When the card
 * is maximized, it depends on each document's isExpanded flag instead.
 */
@file:JvmName("InsightsDocumentKt")

package com.solvolio.insights.sermonsandbiblestudies.models

fun List<InsightsDocument>.mapDisplayMode(isCardMaximized: Boolean) =
    mapIndexed { index, document ->
        val displayMode = if (size == 1) {
            InsightsDocumentDisplayMode.WITH_DESCRIPTION
        } else if (size == 2 || index == 0) {
            InsightsDocumentDisplayMode.WITH_METADATA
        } else {
            InsightsDocumentDisplayMode.HEADER_ONLY
        }

        // Maximizing overrides the size-based choice, so even a lone document gets no more than
        // WITH_METADATA.
        val finalMode = if (isCardMaximized) {
            if (document.isExpanded) {
                InsightsDocumentDisplayMode.WITH_METADATA
            } else {
                InsightsDocumentDisplayMode.HEADER_ONLY
            }
        } else {
            displayMode
        }

        document.copy(displayMode = finalMode)
    }
