/*
 * Builds a "Data Copied" event from three optional strings, each mapped to a property name.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class DataCopied private constructor() : BaseEvent() {
    constructor(
        panelKind: String?,
        source: String?,
        targetApp: String?
    ) : this() {
        eventType = "Data Copied"
        // Null arguments are dropped, so DataCopied(null, "Toolbar", null) yields only
        // Source=Toolbar.
        eventProperties = mutableMapOf(
            *listOfNotNull<Pair<String, Any?>>(
                panelKind?.let { "Panel Kind" to it },
                source?.let { "Source" to it },
                targetApp?.let { "Target App" to it }
            ).toTypedArray()
        )
    }

}
