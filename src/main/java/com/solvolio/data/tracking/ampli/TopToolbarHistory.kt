/*
 * Builds the Amplitude "Top Toolbar - History" event; its property map always holds Old Panel Kind
 * and adds History Direction and New Panel Kind only when non-null.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class TopToolbarHistory private constructor() : BaseEvent() {
    /**
     * Fires when a user uses the Top Toolbar to navigate backward or forward
     * through history.
     */
    constructor(
        oldPanelKind: String,
        historyDirection: HistoryDirection? = null,
        newPanelKind: String? = null,
    ) : this() {
        eventType = "Top Toolbar - History"
        eventProperties = mutableMapOf<String, Any?>().apply {
            // Records the enum's string, so BACK is sent as "Back".
            putAll(listOfNotNull(historyDirection?.let { "History Direction" to it.value }))
            putAll(listOfNotNull(newPanelKind?.let { "New Panel Kind" to it }))
            put("Old Panel Kind", oldPanelKind)
        }
    }


    enum class HistoryDirection(val value: String) {
        BACK("Back"),
        FORWARD("Forward"),
    }
}
