/*
 * Immutable state for one factbook row; every field has a default, and the mappers change uiMode
 * and upsellMessage through copy. A preview built without a mode starts as COMPACT.
 */
package com.solvolio.insights.factbook.models

import com.solvolio.insights.models.InsightsUpsellMessage

data class FactbookPreview(
    val icon: String? = null,
    val title: String? = null,
    val subtitle: FactbookSubtitle? = null,
    val description: FactbookDescription? = null,
    val searchQuery: String? = null,
    val uavReference: String? = null,
    val isExpandable: Boolean = false,
    val isExpanded: Boolean = false,
    val uiMode: FactbookPreviewUIMode = FactbookPreviewUIMode.COMPACT,
    val keyArticle: InsightsKeyArticle? = null,
    val upsellMessage: InsightsUpsellMessage? = null,
    val maximized: Boolean = false,
)
