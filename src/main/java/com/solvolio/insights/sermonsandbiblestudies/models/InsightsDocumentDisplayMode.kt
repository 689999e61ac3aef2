/*
 * Three display levels that mapDisplayMode picks for each document.
 */
package com.solvolio.insights.sermonsandbiblestudies.models

enum class InsightsDocumentDisplayMode {
    HEADER_ONLY,
    WITH_METADATA,
    WITH_DESCRIPTION
}
