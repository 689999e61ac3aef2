// Stand-in for com.amplitude.core.events.BaseEvent (com.amplitude:analytics-core), which Maven Central does
// not serve. Only the members this app calls.
package com.amplitude.core.events

open class BaseEvent : EventOptions() {
    var eventType: String = ""
    var eventProperties: MutableMap<String, Any?>? = null
    var userProperties: MutableMap<String, Any?>? = null

    /** As in the library, an option fills only what the event does not set itself. */
    internal fun mergeEventOptions(options: EventOptions) {
        userId = userId ?: options.userId
        sessionId = sessionId ?: options.sessionId
        extra = extra ?: options.extra
    }
}
