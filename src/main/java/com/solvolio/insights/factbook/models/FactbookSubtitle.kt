package com.solvolio.insights.factbook.models

/**
 * A factbook preview's subtitle: a header for lemma groups, content for every other kind.
 */
sealed interface FactbookSubtitle {
    val text: String

    data class Header(override val text: String) : FactbookSubtitle

    data class Content(override val text: String) : FactbookSubtitle
}
