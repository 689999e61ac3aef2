// Stand-in for com.amplitude.core.events.RevenueEvent (com.amplitude:analytics-core), which Maven Central
// does not serve.
package com.amplitude.core.events

open class RevenueEvent : BaseEvent() {
    init {
        eventType = "revenue_amount"
    }
}
