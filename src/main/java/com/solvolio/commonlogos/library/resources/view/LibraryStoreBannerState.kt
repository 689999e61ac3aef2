/*
 * Closed set of banner states: hidden, or loading, retryable failure or content, each carrying its
 * query; content adds a total and one product.
 */
package com.solvolio.commonlogos.library.resources.view

import com.solvolio.data.store.models.InAppProduct

/**
 * What the library's store banner shows for the current query.
 */
sealed class LibraryStoreBannerState {
    object Hidden : LibraryStoreBannerState()

    /**
     * Data classes compare by value, so two states for the same query are equal.
     */
    data class Loading(val query: String) : LibraryStoreBannerState()

    data class RetryableFailure(val query: String) : LibraryStoreBannerState()

    data class Content(
        val query: String,
        val total: Long,
        val product: InAppProduct.Product
    ) : LibraryStoreBannerState()
}
