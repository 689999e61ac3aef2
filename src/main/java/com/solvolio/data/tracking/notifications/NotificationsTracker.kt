package com.solvolio.data.tracking.notifications

import com.solvolio.data.tracking.ampli.NotificationShown
import com.solvolio.data.tracking.ampli.ampli

class NotificationsTracker {
    companion object {
        // Tracks when a notification is shown to the user.
        fun trackNotificationShown(notificationId: String) {
            // The event's sessionId is overwritten with -1 before the event is passed to
            // ampli.track.
            ampli.track(
                NotificationShown(notificationId).apply {
                    sessionId = -1
                }
            )
        }
    }
}
