package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.R
import com.solvolio.data.network.librarysearchapi.models.ContextKind

/**
 * The string resource ID of the context kind's label, or null for unknown.
 */
fun ContextKind.getDisplayName(): Int? = when (this) {
    ContextKind.verse -> R.string.verse
    ContextKind.paragraph -> R.string.paragraph
    ContextKind.sentence -> R.string.sentence
    ContextKind.article -> R.string.article
    ContextKind.unknown -> null
}
