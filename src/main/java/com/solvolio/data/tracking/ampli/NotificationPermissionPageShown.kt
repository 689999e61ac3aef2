package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * When the notification permission page is shown to the user.
 *
 * @property notificationPermissionSource Where within the app the permission page was triggered
 * @property permissionGranted Whether notification permission was granted
 */
public class NotificationPermissionPageShown(
    notificationPermissionSource: NotificationPermissionSource,
    permissionGranted: Boolean,
) : BaseEvent() {
    /**
     * The value strings are sent as-is. Several share the "Ongoing Trigger - " prefix, so any
     * filtering on them must match the full string.
     */
    public enum class NotificationPermissionSource(public val value: String) {
        FIRST_RUN("First Run"),
        ONGOING_TRIGGER_MESSAGE_INTERACTION("Ongoing Trigger - Message Interaction"),
        ONGOING_TRIGGER_DISCOUNTED_PURCHASE("Ongoing Trigger - Discounted Purchase"),
        ONGOING_TRIGGER_QUARTERLY_REMINDER("Ongoing Trigger - Quarterly Reminder"),
        READING_REMINDER("Reading Reminder"),
        ;
    }

    /**
     * Both arguments are required, so the map always holds exactly two entries. "Permission
     * Granted" is sent as a Boolean, not as text.
     */
    init {
        eventType = "Notification Permission Page Shown"
        eventProperties =
            mutableMapOf(
                "Notification Permission Source" to notificationPermissionSource.value,
                "Permission Granted" to permissionGranted,
            )
    }
}
