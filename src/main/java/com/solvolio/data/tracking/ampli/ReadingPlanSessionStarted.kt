/*
 * Analytics event whose constructor sets a fixed type and builds the property map from a required
 * context and two optional ids.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ReadingPlanSessionStarted private constructor() : BaseEvent() {
    constructor (
        context: Context,
        documentId: String?,
        resourceId: String?,
    ) : this() {
        eventType = "Reading Plan - Session Started"
        // Context is always stored as its display string, while each id is spread in only when
        // non-null, so documentId null with resourceId "r1" yields just Context and Resource ID.
        eventProperties = mutableMapOf(
            "Context" to context.value,
            *(if (documentId != null) arrayOf("Document ID" to documentId) else arrayOf()),
            *(if (resourceId != null) arrayOf("Resource ID" to resourceId) else arrayOf())
        )
    }
    
    /**
     * * Reading Plan Manager Panel
     * * Resource Toolbar Reminder Button
     */
    enum class Context(val value: String) {
        /**
         * The value string, not the enum name, is what gets sent.
         */
        RESOURCE_TOOLBAR_REMINDER_BUTTON("Resource Toolbar Reminder Button"),
        READING_PLAN_MANAGER_PANEL("Reading Plan Manager Panel")
    }
}
