/*
 * Updates the unread-notification badge's visibility and count from prompt history and the
 * promotional setting.
 */
package com.solvolio.commonlogos.dashboard

import android.view.View

class NotificationBadgeUpdate(
    private val unreadCount: Int,
    private val fragment: DashboardFragment,
) {
    suspend fun run() {
        val hasUnread = unreadCount > 0
        val hasShownPrompt = fragment.notificationPromptLauncher.hasShownPromptBefore()
        val promotionalEnabled = fragment.notificationRepository.arePromotionalNotificationsEnabled()
        // Shown only with unread items, unless the prompt was seen and promotions are off: 3
        // unread, seen, off hides it.
        val shouldShow = hasUnread && !(hasShownPrompt && !promotionalEnabled)
        fragment.binding.groupNotificationCount.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
        fragment.binding.notificationCount.text = unreadCount.toString()
    }
}
