/*
 * Bundles a list of products with a total count and a nullable next string.
 */
package com.solvolio.data.store.models

data class ProductsModel(
        val total: Long,
        val products: List<InAppProduct.Product>,
        val next: String?
)
