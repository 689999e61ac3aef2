/*
 * Analytics event with a fixed type and no properties.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class SessionEnded : BaseEvent() {
    init {
        eventType = "Session Ended"
    }
}
