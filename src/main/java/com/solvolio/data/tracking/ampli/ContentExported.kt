/*
 * Builds a "Content Exported" event from nine optional values, each becoming a named property only
 * when it is non-null.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ContentExported private constructor() : BaseEvent() {
    constructor(
        app: String?,
        destination: String?,
        documentKind: String?,
        panelKind: String?,
        platform: String?,
        targetApp: String?,
        uiLocation: String?,
        uiLocationDepth1: String?,
        uiLocationTags: Array<String>?
    ) : this() {
        eventType = "Content Exported"
        // listOfNotNull drops every pair whose let was skipped, so null arguments are left out
        // rather than stored as null. The spread passes the remaining pairs to mutableMapOf, whose
        // map keeps this listing order. Example: only app = "A" and a tags array given yields
        // {App=A, UI Location Tags=<that array>}, with the array object itself as the value.
        eventProperties = mutableMapOf(
            *listOfNotNull<Pair<String, Any?>>(
                app?.let { "App" to it },
                destination?.let { "Destination" to it },
                documentKind?.let { "Document Kind" to it },
                panelKind?.let { "Panel Kind" to it },
                platform?.let { "Platform" to it },
                targetApp?.let { "Target App" to it },
                uiLocation?.let { "UI Location" to it },
                uiLocationDepth1?.let { "UI Location (Depth: 1)" to it },
                uiLocationTags?.let { "UI Location Tags" to it }
            ).toTypedArray()
        )
    }

}
