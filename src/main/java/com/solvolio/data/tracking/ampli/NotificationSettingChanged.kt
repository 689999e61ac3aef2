package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * A notification setting was changed
 *
 * @property enabled Whether the setting is enabled
 */
public class NotificationSettingChanged(
    enabled: Boolean,
) : BaseEvent() {
    init {
        // "Enabled" is stored as a Boolean, so false is sent as well as true.
        eventType = "Notification Setting Changed"
        eventProperties =
            mutableMapOf(
                "Enabled" to enabled,
            )
    }
}
