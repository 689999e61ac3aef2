/*
 * Immutable record for one sermon or Bible study. Content defaults to null and the three flags to
 * false. mapDisplayMode replaces displayMode through copy.
 */
package com.solvolio.insights.sermonsandbiblestudies.models

data class InsightsDocument(
    val id: String,
    val title: String?,
    val details: InsightsDocumentDetails,
    val kind: InsightsDocumentKind,
    val displayMode: InsightsDocumentDisplayMode,
    val content: InsightsDocumentContent? = null,
    val isExpandable: Boolean = false,
    val isExpanded: Boolean = false,
    val maximized: Boolean = false
)
