package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * An alert was presented to the user in the Factbook.
 */
class FactbookAlertShown private constructor() : BaseEvent() {

    /**
     * All valid notification types that can be shown to the user.
     */
    enum class NotificationKind(val value: String) {
        /**
         * The value string, not the constant name, is what gets reported.
         */
        PROMOTIONAL("Promotional"),
        READING_REMINDER("Reading Reminder")
    }
}
