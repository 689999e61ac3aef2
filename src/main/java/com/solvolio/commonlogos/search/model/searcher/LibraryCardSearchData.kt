/*
 * Pairs a total result count with the returned resource info entries.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceInfoDto

data class LibraryCardSearchData(
    val totalResults: Int,
    val results: List<ResourceInfoDto>,
)
