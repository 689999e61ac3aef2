/*
 * Analytics event whose public constructor sets a fixed type and always records count, resource id
 * and resource type, none optional.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ParallelBooksOpened private constructor() : BaseEvent() {
    constructor (
        count: Int,
        resourceId: String,
        resourceType: String,
    ) : this() {
        eventType = "Parallel Books - Opened"
        eventProperties = mutableMapOf(
            "Count" to count,
            "ResourceId" to resourceId,
            "ResourceType" to resourceType
        )
    }
}
