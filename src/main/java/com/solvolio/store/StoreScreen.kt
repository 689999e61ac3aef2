/*
 * Describes the Store tab's navigation target, with an optional query and telemetry owner packed
 * into arguments. fromArgs rebuilds an equal screen from those arguments using the same keys.
 * Equality and hashing cover only those two values.
 */
package com.solvolio.store

import android.os.Bundle

import androidx.core.os.bundleOf

import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.main.Tab
import com.solvolio.utility.navigation.TabScreen

/**
 * The Store Screen
 */
class StoreScreen(val query: StoreQuery? = null, val telemetryOwnerId: String? = null) :
    TabScreen {
    override val destinationId: Int = R.id.store_screen
    override val tab: Tab = Tab.STORE
    /**
     * Lists the screen's own tab first, followed by STUDY.
     */
    override val preferredTabs: List<Tab> = listOf(tab, Tab.STUDY)
    /**
     * The bundle is omitted only when both values are null. Otherwise both keys are written, even
     * if one value is null.
     */
    override val args: Bundle? = when {
        query != null || telemetryOwnerId != null -> bundleOf(
            QUERY to query,
            TELEMETRY_OWNER_ID to telemetryOwnerId
        )
        else -> null
    }

    companion object {
        /**
         * These keys are shared by args and fromArgs, so renaming one side breaks the round trip.
         */
        private const val QUERY = "Query"
        private const val TELEMETRY_OWNER_ID = "TelemetryOwnerId"

        /**
         * A key absent from the bundle reads back as a null telemetry owner, matching a screen
         * built without one.
         */
        fun fromArgs(args: Bundle) = StoreScreen(
            query = args.getParcelableCompat<StoreQuery>(QUERY),
            telemetryOwnerId = args.getString(TELEMETRY_OWNER_ID)
        )
    }

    override fun toString(): String {
        return "StoreScreen(query=$query, telemetryOwnerId=$telemetryOwnerId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreScreen) return false

        if (query != other.query) return false
        if (telemetryOwnerId != other.telemetryOwnerId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null query or owner contributes 0, so equal screens always hash alike.
        var result = query.hashCode()
        result = 31 * result + telemetryOwnerId.hashCode()
        return result
    }
}
