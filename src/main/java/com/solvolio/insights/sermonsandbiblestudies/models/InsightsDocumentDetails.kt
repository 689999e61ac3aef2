/*
 * Metadata for a document: a non-null list of already rendered reference strings, plus optional
 * speaker, location, date and description.
 */
package com.solvolio.insights.sermonsandbiblestudies.models

import java.util.Date

data class InsightsDocumentDetails(
    val renderedReferences: List<String>,
    val speaker: String?,
    val location: String?,
    val date: Date?,
    val description: String?
)
