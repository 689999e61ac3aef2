/*
 * Builds the "Main Nav - Dashboard" Amplitude event, which adds a notification count property only
 * when a count is given.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

public class MainNavDashboard(
    notificationCount: Int? = null,
) : BaseEvent() {
    init {
        eventType = "Main Nav - Dashboard"
        // A null count leaves the map empty, while a count of 3 gives one entry, "Notification
        // Count" to 3.
        eventProperties =
            mutableMapOf(
                *(
                    listOfNotNull<Pair<String, Any?>>(
                        notificationCount?.let { "Notification Count" to it },
                    )
                ).toTypedArray(),
            )
    }
}
