/*
 * Immutable record of one original text behind a surface word, with optional annotations, display
 * flags and a property list from which lemma entries are derived.
 */
package com.solvolio.insights.wordinfo.models

import com.solvolio.insights.factbook.models.InsightsKeyArticle

data class InsightsWordInfoOriginalText(
    val originalText: String,
    val transliteration: String? = null,
    val root: String? = null,
    val morphPreview: String? = null,
    val gloss: String? = null,
    val groupedSurfaceTextSelection: GroupedSurfaceTextSelection? = null,
    val isExpanded: Boolean = false,
    val isPreviewAllowed: Boolean = false,
    val properties: List<InsightsWordInfoProperty> = emptyList(),
    val keyArticle: InsightsKeyArticle? = null,
    val shouldAutoExpand: Boolean = false,
) {
    /**
     * Null when no Lemma property exists; otherwise the first one in property order.
     */
    val lemma get() = lemmas.firstOrNull()
    /**
     * Re-filters properties by runtime type on every access, keeping their order.
     */
    val lemmas
        get() = properties
            .filterIsInstance<InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma>()
}
