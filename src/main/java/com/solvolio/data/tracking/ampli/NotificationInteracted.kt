/*
 * Builds the "Notification Interacted" event from a required notification ID and an optional kind.
 * The ID is always sent, and the kind is added as its display string only when one is given.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user interacted with a local notification
 *
 * @property notificationId notificationId
 * @property notificationKind Notification Kind
 */
public class NotificationInteracted(
    notificationId: String,
    notificationKind: NotificationKind? = null,
) : BaseEvent() {
    /**
     * These display strings, not the enum names, become the "Notification Kind" value.
     */
    public enum class NotificationKind(public val value: String) {
        PROMOTIONAL("Promotional"),
        READING_REMINDER("Reading Reminder"),
        ;
    }

    init {
        eventType = "Notification Interacted"
        // With a null kind, only "Notification ID" is present. With READING_REMINDER, the map also
        // holds "Notification Kind" to "Reading Reminder".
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
