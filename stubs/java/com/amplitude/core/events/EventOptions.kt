// Stand-in for com.amplitude.core.events.EventOptions (com.amplitude:analytics-core), which Maven Central does
// not serve. Only the members this app calls.
package com.amplitude.core.events

open class EventOptions {
    var userId: String? = null
    var sessionId: Long? = null

    /** Free data for plugins; it is not part of the event sent. */
    var extra: Map<String, Any>? = null
}
