package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class StudyViewFeaturePinned private constructor() : BaseEvent() {
    /**
     * Fires when a user pins a feature to the study view.
     */
    constructor(
        feature: String,
    ) : this() {
        eventType = "Study View - Feature Pinned"
        // The capitalised Feature key is always sent, and an empty string is still recorded.
        eventProperties = mutableMapOf(
            "Feature" to feature,
        )
    }


}
