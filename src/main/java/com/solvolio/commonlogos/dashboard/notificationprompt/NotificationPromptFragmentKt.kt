/*
 * Maps each prompt source to the telemetry value sent with the permission-page event, so
 * DASHBOARD_OPEN, for example, is reported as ONGOING_TRIGGER_QUARTERLY_REMINDER. The when has no
 * else branch, so a new enum constant won't compile until it gets a mapping here.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import com.solvolio.data.tracking.ampli.NotificationPermissionPageShown.NotificationPermissionSource

internal fun NotificationPromptSource.getTelemetryProperty(): NotificationPermissionSource {
    return when (this) {
        NotificationPromptSource.FIRST_RUN -> NotificationPermissionSource.FIRST_RUN
        NotificationPromptSource.APP_MESSAGE_INTERACTION -> NotificationPermissionSource.ONGOING_TRIGGER_MESSAGE_INTERACTION
        NotificationPromptSource.DASHBOARD_OPEN -> NotificationPermissionSource.ONGOING_TRIGGER_QUARTERLY_REMINDER
        NotificationPromptSource.PURCHASE -> NotificationPermissionSource.ONGOING_TRIGGER_DISCOUNTED_PURCHASE
    }
}
