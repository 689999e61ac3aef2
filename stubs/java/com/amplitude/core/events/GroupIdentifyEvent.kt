// Stand-in for com.amplitude.core.events.GroupIdentifyEvent (com.amplitude:analytics-core), which Maven
// Central does not serve.
package com.amplitude.core.events

open class GroupIdentifyEvent : BaseEvent() {
    init {
        eventType = "\$groupidentify"
    }
}
