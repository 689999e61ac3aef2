/*
 * Holds the display fields of one factbook card. Every field defaults to null, except
 * longestDescription, which defaults to empty text.
 */
package com.solvolio.workspace.textselection.factbook.models

import com.solvolio.insights.factbook.models.FactbookSubtitle

data class FactbookPreview(
    val icon: String? = null,
    val title: String? = null,
    val subtitle: FactbookSubtitle? = null,
    val description: FactbookDescription? = null,
    val longestDescription: CharSequence = "",
    val searchQuery: String? = null,
    val uavReference: String? = null
)
