/*
 * Pairs a list of search items with an isNewQuery flag.
 */
package com.solvolio.store.search

data class StoreSearchModel(
    val products: List<StoreSearchResult>,
    val isNewQuery: Boolean,
)
