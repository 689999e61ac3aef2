/*
 * Ranks items of any type by one test: whether each is a store product.
 */
package com.solvolio.store.feed

import com.solvolio.data.store.models.InAppProduct
import kotlin.comparisons.compareValues

// Orders store products before all other products.
class CategoryItemComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // A store product maps to false, which sorts before true; two items of the same kind
        // compare as 0, so a stable sort keeps their order.
        return compareValues(first !is InAppProduct.Product.Store, second !is InAppProduct.Product.Store)
    }
}
