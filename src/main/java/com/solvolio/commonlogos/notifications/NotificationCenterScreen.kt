/*
 * Navigation target for the notification center, tied to its destination id.
 */
package com.solvolio.commonlogos.notifications

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class NotificationCenterScreen: Screen {
    override val destinationId: Int = R.id.notification_center_screen
}
