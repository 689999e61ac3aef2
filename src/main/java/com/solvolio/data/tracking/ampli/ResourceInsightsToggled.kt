/*
 * Analytics event whose constructor records the source only if non-null; because it takes Any, the
 * value is stored as passed, without conversion.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ResourceInsightsToggled private constructor() : BaseEvent() {
    constructor (
        source: Any?,
    ) : this() {
        eventType = "Resource - Insights Toggled"
        eventProperties = mutableMapOf(
            *(if (source != null) arrayOf("Source" to source) else arrayOf())
        )
    }
}
