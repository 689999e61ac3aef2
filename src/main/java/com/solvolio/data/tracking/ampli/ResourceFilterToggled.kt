/*
 * Analytics event whose constructor sets a fixed type and records whichever filter details are
 * supplied.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ResourceFilterToggled private constructor() : BaseEvent() {
    constructor (
        filterName: String?,
        group: String?,
        resourceId: String?,
        toggled: Boolean?,
    ) : this() {
        eventType = "Resource - Filter Toggled"
        // Each non-null argument spreads a one-entry array into the map and each null one spreads
        // nothing, so all nulls give an empty map; Toggled stays a Boolean.
        eventProperties = mutableMapOf(
            *(if (filterName != null) arrayOf("Filter Name" to filterName) else arrayOf()),
            *(if (group != null) arrayOf("Group" to group) else arrayOf()),
            *(if (resourceId != null) arrayOf("Resource ID" to resourceId) else arrayOf()),
            *(if (toggled != null) arrayOf("Toggled" to toggled) else arrayOf())
        )
    }
}
