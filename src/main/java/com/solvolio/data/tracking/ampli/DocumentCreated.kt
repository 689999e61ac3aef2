/*
 * Builds a "Document Created" event in which the document kind is always recorded, and the context
 * enums and UI location fields are added only when supplied.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user successfully created a new document.
 */
class DocumentCreated private constructor() : BaseEvent() {
    constructor(
        documentKind: String,
        context: Context?,
        secondaryContext: SecondaryContext?,
        uiLocation: String?,
        uiLocationDepth1: String?,
        uiLocationTags: Array<String>?
    ) : this() {
        eventType = "Document Created"
        // Unlike the other entries, Document Kind is a bare pair, so it is kept even when it is
        // empty. Enum arguments are stored as their value strings. Example: ("Notes",
        // Context.DASHBOARD, null, null, null, null) gives {Context=Dashboard, Document
        // Kind=Notes}. Context comes first because the map order follows this list, not the
        // parameter order.
        eventProperties = mutableMapOf(
            *listOfNotNull<Pair<String, Any?>>(
                context?.let { "Context" to it.value },
                "Document Kind" to documentKind,
                secondaryContext?.let { "Secondary Context" to it.value },
                uiLocation?.let { "UI Location" to it },
                uiLocationDepth1?.let { "UI Location (Depth: 1)" to it },
                uiLocationTags?.let { "UI Location Tags" to it }
            ).toTypedArray()
        )
    }

    /**
     * Where the new document is created.
     */
    enum class Context(val value: String) {
        DASHBOARD("Dashboard"),
        READING_PLAN_MANAGER_PANEL("Reading Plan Manager Panel"),
        READING_PLAN_DOCUMENT("Reading Plan Document"),
        READING_PLANS("Reading Plans"),
        READING_PLAN_WIZARD("Reading Plan Wizard")
    }

    /**
     * Any additional context around the document creation.
     */
    enum class SecondaryContext(val value: String) {
        GENERATE("Generate"),
        START_FEATURED_TEMPLATE("Start Featured Template"),
        START_PUBLISHED_TEMPLATE("Start Published Template"),
        DUPLICATE("Duplicate"),
        LEAVE_READ_TOGETHER("Leave Read Together")
    }
}
