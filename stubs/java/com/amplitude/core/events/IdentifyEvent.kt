// Stand-in for com.amplitude.core.events.IdentifyEvent (com.amplitude:analytics-core), which Maven Central
// does not serve.
package com.amplitude.core.events

open class IdentifyEvent : BaseEvent() {
    init {
        eventType = "\$identify"
    }
}
