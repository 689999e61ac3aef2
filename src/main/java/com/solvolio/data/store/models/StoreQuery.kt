/*
 * Parcelable query with every field optional and null by default; limit is the only var, so it can
 * change after construction.
 */
package com.solvolio.data.store.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreQuery(
    val query: String? = null,
    val queryFacets: List<StoreFacet>? = null,
    val excludeOtherStorefronts: Boolean? = null,
    val excludeOwnedProducts: Boolean? = null,
    val sort: StoreSort? = null,
    var limit: Int? = null,
) : Parcelable
