/*
 * Enumerates three display styles for a product list item: search, promotion and category.
 */
package com.solvolio.store.search

enum class ProductListItemStyle {
    SEARCH,
    PROMOTION,
    CATEGORY
}
