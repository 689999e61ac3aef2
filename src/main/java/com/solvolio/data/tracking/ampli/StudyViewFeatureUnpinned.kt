package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class StudyViewFeatureUnpinned private constructor() : BaseEvent() {
    /**
     * Fires when a user unpins a feature from the study view.
     */
    constructor(
        feature: String,
    ) : this() {
        eventType = "Study View - Feature Unpinned"
        // The capitalised Feature key is always sent, and an empty string is still recorded.
        eventProperties = mutableMapOf(
            "Feature" to feature,
        )
    }


}
