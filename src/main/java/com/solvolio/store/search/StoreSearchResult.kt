/*
 * Items for the search list: a loading Placeholder with an alpha, or a Result wrapping a product.
 */
package com.solvolio.store.search

import com.solvolio.data.store.models.InAppProduct

sealed interface StoreSearchResult {
    data class Placeholder(val alpha: Float) : StoreSearchResult
    data class Result(val product: InAppProduct.Product) : StoreSearchResult
}
