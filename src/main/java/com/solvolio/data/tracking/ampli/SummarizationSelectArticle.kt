package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class SummarizationSelectArticle private constructor() : BaseEvent() {
    /**
     * Occurs when a user selects an article.
     */
    constructor(
        /**
         * The ID of the resource.
         */
        resourceId: String,
    ) : this() {
        eventType = "Summarization - Select Article"
        // The map always has exactly one entry, since resourceId is non-null and needs no omission
        // check.
        eventProperties = mutableMapOf(
            "resourceId" to resourceId,
        )
    }


}
