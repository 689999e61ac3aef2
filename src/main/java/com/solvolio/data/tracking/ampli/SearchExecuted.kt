/*
 * Analytics event for a search, whose constructor sets a fixed type and turns twelve optional
 * arguments into properties.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class SearchExecuted private constructor() : BaseEvent() {
    /**
     * Types differ by field: elapsedSeconds and resultCount are Double, while resourceCount and
     * licensedResultSRatio are strings and are stored as such.
     */
    constructor (
        collection: String?,
        elapsedSeconds: Double?,
        licensedResultSRatio: String?,
        query: String?,
        resourceCount: String?,
        result: String?,
        resultCount: Double?,
        resultKind: String?,
        searchKind: String?,
        uiLanguage: String?,
        uiLocation: String?,
        viewKind: String?,
    ) : this() {
        eventType = "Search Executed"
        // Only non-null arguments become entries, in argument order, since mutableMapOf keeps
        // insertion order; with query "faith", resultCount 12.0 and the rest null, the map is
        // {"Query": "faith", "Result Count": 12.0}. Keys must match exactly, including the
        // brackets in "Licensed Result[s] Ratio".
        eventProperties = mutableMapOf(
            *(if (collection != null) arrayOf("Collection" to collection) else arrayOf()),
            *(if (elapsedSeconds != null) arrayOf("Elapsed Seconds" to elapsedSeconds) else arrayOf()),
            *(if (licensedResultSRatio != null) arrayOf("Licensed Result[s] Ratio" to licensedResultSRatio) else arrayOf()),
            *(if (query != null) arrayOf("Query" to query) else arrayOf()),
            *(if (resourceCount != null) arrayOf("Resource Count" to resourceCount) else arrayOf()),
            *(if (result != null) arrayOf("Result" to result) else arrayOf()),
            *(if (resultCount != null) arrayOf("Result Count" to resultCount) else arrayOf()),
            *(if (resultKind != null) arrayOf("Result Kind" to resultKind) else arrayOf()),
            *(if (searchKind != null) arrayOf("Search Kind" to searchKind) else arrayOf()),
            *(if (uiLanguage != null) arrayOf("UI Language" to uiLanguage) else arrayOf()),
            *(if (uiLocation != null) arrayOf("UI Location" to uiLocation) else arrayOf()),
            *(if (viewKind != null) arrayOf("View Kind" to viewKind) else arrayOf())
        )
    }
}
