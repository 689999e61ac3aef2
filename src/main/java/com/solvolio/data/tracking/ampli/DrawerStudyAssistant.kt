/*
 * Follows the same pattern: constructing it sets this drawer's event type and no properties.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class DrawerStudyAssistant : BaseEvent() {
    init {
        eventType = "Drawer - Study Assistant"
    }
}
