package com.solvolio.commonlogos.dashboard.notificationprompt

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Development tools screen for the notification prompt's stored date and the fake unread count.
 */
class NotificationPromptDebugScreen : Screen {
    override val destinationId = R.id.notification_prompt_debug_screen
}
