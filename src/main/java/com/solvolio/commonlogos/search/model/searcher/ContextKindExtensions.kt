/*
 * Maps each ContextKind to the string resource id of its label. The unknown kind has no label and
 * yields null, so callers must handle a null result.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.R
import com.solvolio.data.network.librarysearchapi.models.ContextKind

val ContextKind.displayName
    get() = when (this) {
        ContextKind.verse -> R.string.verse
        ContextKind.paragraph -> R.string.paragraph
        ContextKind.sentence -> R.string.sentence
        ContextKind.article -> R.string.article
        ContextKind.unknown -> null
    }
