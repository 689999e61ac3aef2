package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class VisualFilterClicked private constructor() : BaseEvent() {
    /**
     * Fires when a user clicks a visual filter.
     */
    constructor(
        /**
         * The context for where this event is occurring within the feature area
         */
        secondaryContext: String,
        /**
         * The location of the feature in the UI, a single string.
         */
        uiLocation: String? = null,
        /**
         * The UI location of a feature in the context of the
         * containing feature area at a depth of 1.
         */
        uiLocationDepth1: String? = null,
        /**
         * The group of tags that collectively define where a given
         * feature or UI element belongs in the user interface.
         */
        uiLocationTags: Array<String>? = null,
    ) : this() {
        eventType = "Visual Filter Clicked"
        eventProperties = mutableMapOf<String, Any?>().apply {
            // Secondary Context is required and always sent; the three UI location keys appear
            // only when non-null.
            put("Secondary Context", secondaryContext)
            putAll(listOfNotNull(uiLocation?.let { "UI Location" to it }))
            // The key text includes "(Depth: 1)" literally.
            putAll(listOfNotNull(uiLocationDepth1?.let { "UI Location (Depth: 1)" to it }))
            // Only null is dropped, so an empty tag array is still sent.
            putAll(listOfNotNull(uiLocationTags?.let { "UI Location Tags" to it }))
        }
    }


}
