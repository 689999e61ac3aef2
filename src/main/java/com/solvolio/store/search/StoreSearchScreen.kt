/*
 * Describes the store search navigation destination, packing an optional title and query into a
 * Bundle and rebuilding the screen from one.
 */
package com.solvolio.store.search

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.utility.navigation.Screen

/**
 * Show store search.
 * @param title title of the search screen
 * @param query query to search store
 */
data class StoreSearchScreen(
    val title: String? = null,
    val query: StoreQuery? = null,
) : Screen {

    override val destinationId: Int = R.id.store_search_screen

    /**
     * Built once when the screen is constructed; its "Title" and "Query" keys must match the keys
     * that fromArgs reads.
     */
    override val args: Bundle =
        bundleOf(
            "Title" to title,
            "Query" to query
        )

    companion object {
        // Reverses args; a Bundle without a "Title" key gives a null title.
        fun fromArgs(args: Bundle): StoreSearchScreen {
            return StoreSearchScreen(
                title = args.getString("Title"),
                query = args.getParcelableCompat(
                    "Query",
                    StoreQuery::class.java
                )
            )
        }
    }
}
