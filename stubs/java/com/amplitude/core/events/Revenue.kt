// Stand-in for com.amplitude.core.events.Revenue (com.amplitude:analytics-core), which Maven Central does not
// serve. Only the members this app calls; the event carries them under the library's "$productId" and
// "$price" keys.
package com.amplitude.core.events

open class Revenue {
    var productId: String? = null
    var price: Double? = null

    internal fun toRevenueEvent(): RevenueEvent {
        val event = RevenueEvent()
        event.eventProperties = mutableMapOf<String, Any?>().apply {
            productId?.let { put("\$productId", it) }
            price?.let { put("\$price", it) }
        }
        return event
    }
}
