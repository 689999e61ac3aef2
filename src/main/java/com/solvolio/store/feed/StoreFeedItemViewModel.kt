/*
 * Pairs a store feed item with an optional background and a mutable, parcelable scroll state.
 */
package com.solvolio.store.feed

import android.os.Parcelable
import com.solvolio.data.store.models.StoreFeedItem

data class StoreFeedItemViewModel(
    val item: StoreFeedItem,
    val background: StoreFeedItemBackground? = null,
    var scrollState: Parcelable? = null,
)
