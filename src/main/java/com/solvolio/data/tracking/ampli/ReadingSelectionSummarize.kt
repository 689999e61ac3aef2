/*
 * Analytics event whose constructor sets a fixed type and stores the required resource id under
 * the key "resourceId".
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ReadingSelectionSummarize private constructor() : BaseEvent() {
    constructor (
        resourceId: String,
    ) : this() {
        eventType = "Reading Selection - Summarize"
        eventProperties = mutableMapOf(
            "resourceId" to resourceId
        )
    }
}
