/*
 * Describes a navigation target that opens store search as a dialog, reusing StoreSearchScreen's
 * arguments for the same query and adding dialog and telemetry extras.
 */
package com.solvolio.store.search

import android.os.Bundle
import com.solvolio.commonlogos.R
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.utility.navigation.Screen

data class StoreSearchDialogScreen(
    val query: StoreQuery? = null,
    val telemetryOwnerId: String? = null
) : Screen {
    override val destinationId = R.id.store_search_dialog_screen

    /**
     * Copies the base arguments into a new Bundle, so the extra keys go only into this screen's
     * arguments.
     */
    override val args: Bundle = Bundle(StoreSearchScreen(query = query).args).apply {
        telemetryOwnerId?.let { putString("TelemetryOwnerId", it) }
        putBoolean("LibraryFragment.ShowAsDialog", true)
    }

    companion object
}
