package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class SummarizationCopySummary private constructor() : BaseEvent() {
    /**
     * Occurs when a user copies the content of a summarized article.
     */
    constructor(
        /**
         * The ID of the resource.
         */
        resourceId: String,
    ) : this() {
        eventType = "Summarization - Copy Summary"
        // resourceId is required, so the map always holds exactly this one key, even for an empty
        // ID.
        eventProperties = mutableMapOf(
            "resourceId" to resourceId,
        )
    }


}
