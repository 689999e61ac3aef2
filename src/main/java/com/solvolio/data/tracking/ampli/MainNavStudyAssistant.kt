/*
 * Amplitude event that sets only its type, "Main Nav - Study Assistant", and no properties.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

public class MainNavStudyAssistant : BaseEvent() {
    init {
        eventType = "Main Nav - Study Assistant"
    }
}
