/*
 * Wraps StoreSearchDialogScreen so the store can open as a dialog. It reuses that screen's
 * destination and arguments, and compares by query and telemetry owner.
 */
package com.solvolio.store

import android.os.Bundle

import com.solvolio.data.store.models.StoreQuery
import com.solvolio.store.search.StoreSearchDialogScreen
import com.solvolio.utility.navigation.Screen

/**
 * A dialog variant of the Store that allows browsing the store.
 *
 * @param query optional search filter to update the store screen.
 */
class StoreDialogScreen(
    val query: StoreQuery? = null,
    val telemetryOwnerId: String? = null
) : Screen {
    /**
     * Both values come from a StoreSearchDialogScreen built with the same query and telemetry
     * owner, so this screen navigates exactly like that one. Each property constructs its own
     * instance.
     */
    override val destinationId: Int = StoreSearchDialogScreen(query, telemetryOwnerId).destinationId
    override val args: Bundle? = StoreSearchDialogScreen(query, telemetryOwnerId).args

    override fun toString(): String {
        return "StoreDialogScreen(query=$query, telemetryOwnerId=$telemetryOwnerId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreDialogScreen) return false

        if (query != other.query) return false
        if (telemetryOwnerId != other.telemetryOwnerId) return false

        return true
    }

    /**
     * Kotlin's nullable hashCode gives 0 for null, so a screen with both values null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + telemetryOwnerId.hashCode()
        return result
    }
}
