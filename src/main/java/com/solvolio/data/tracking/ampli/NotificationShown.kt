/*
 * Builds the "Notification Shown" event, which always carries the notification ID and adds the
 * kind's display string only when a kind is given.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * A Local Notification was shown to the user
 *
 * @property notificationId notificationId
 * @property notificationKind Notification Kind
 */
public class NotificationShown(
    notificationId: String,
    notificationKind: NotificationKind? = null,
) : BaseEvent() {
    /**
     * Holds the same kinds as NotificationInteracted.NotificationKind but is a separate type, so a
     * value of one cannot be passed where the other is expected.
     */
    public enum class NotificationKind(public val value: String) {
        PROMOTIONAL("Promotional"),
        READING_REMINDER("Reading Reminder"),
        ;
    }

    init {
        eventType = "Notification Shown"
        // ID "n1" with PROMOTIONAL gives two entries, "Notification ID" to "n1" and "Notification
        // Kind" to "Promotional". listOfNotNull drops the kind pair when the kind is null.
        eventProperties =
            mutableMapOf(
                "Notification ID" to notificationId,
                *(
                    listOfNotNull<Pair<String, Any?>>(
                        notificationKind?.value?.let { "Notification Kind" to it },
                    )
                ).toTypedArray(),
            )
    }
}
