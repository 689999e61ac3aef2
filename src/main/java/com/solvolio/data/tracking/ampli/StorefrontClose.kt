/*
 * Analytics event with a fixed type; its constructor adds "persisted source" only when non-null,
 * otherwise the map is empty.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class StorefrontClose private constructor() : BaseEvent() {
    constructor (
        persistedSource: String?,
    ) : this() {
        eventType = "Storefront - Close"
        eventProperties = mutableMapOf(
            *(if (persistedSource != null) arrayOf("persisted source" to persistedSource) else arrayOf())
        )
    }
}
