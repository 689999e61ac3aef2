package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class ReadingPlanLaunchedCreationWizard private constructor() : BaseEvent() {
    constructor (
        context: Context,
        resourceId: String?,
    ) : this() {
        eventType = "Reading Plan - Launched Creation Wizard"
        // Context is always sent. Resource ID is left out when null instead of being sent as null.
        // For example, ONBOARDING with null gives {"Context": "Onboarding"}.
        eventProperties = mutableMapOf(
            "Context" to context.value,
            *(if (resourceId != null) arrayOf("Resource ID" to resourceId) else arrayOf())
        )
    }
    
    /**
     * * Dashboard
     * * Documents Panel
     * * Library Yours Tab
     * * Read Later
     * * Reading Plan Session Complete
     * * Reading Plans
     * * Resource Panel
     * * External URL
     * * Resource Toolbar Reminder Button
     * * Reading Plan Manager Panel
     * * Onboarding
     */
    enum class Context(val value: String) {
        /**
         * Only `value` is recorded, so renaming constants is harmless but editing a string changes
         * the data.
         */
        DASHBOARD("Dashboard"),
        DOCUMENTS_PANEL("Documents Panel"),
        LIBRARY_YOURS_TAB("Library Yours Tab"),
        READ_LATER("Read Later"),
        READING_PLAN_SESSION_COMPLETE("Reading Plan Session Complete"),
        READING_PLANS("Reading Plans"),
        RESOURCE_PANEL("Resource Panel"),
        EXTERNAL_URL("External URL"),
        RESOURCE_TOOLBAR_REMINDER_BUTTON("Resource Toolbar Reminder Button"),
        READING_PLAN_MANAGER_PANEL("Reading Plan Manager Panel"),
        ONBOARDING("Onboarding")
    }
}
