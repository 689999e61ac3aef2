package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.data.network.librarysearchapi.models.ContextKind

/**
 * Function form of [displayName]: the string resource ID of the context kind's label, or null
 * for unknown.
 */
fun ContextKind.getDisplayName(): Int? = displayName
