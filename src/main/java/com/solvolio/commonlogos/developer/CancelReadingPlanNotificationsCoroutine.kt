/*
 * Cancels all reading plan notifications through the fragment's scheduler, then confirms with a
 * short toast.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast

suspend fun cancelReadingPlanNotificationsCoroutine(fragment: DevelopmentToolsFragment) {
    fragment.readingPlanNotificationScheduler.cancelAllNotifications()
    Toast.makeText(
        fragment.context,
        "All reading plan notifications cancelled.",
        Toast.LENGTH_SHORT
    ).show()
}
