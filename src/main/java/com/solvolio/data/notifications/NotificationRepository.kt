/*
 * Contract for notification channels, enablement checks, fetching the notification list and the
 * next push, and marking items read or pushed. PushNotificationWorker uses it in this order:
 * create the promotional channel, check both enable flags, fetch one notification, post it with
 * notify, then mark it pushed.
 */
package com.solvolio.data.notifications

import android.app.Notification
import com.solvolio.data.xamarin.notificationapi.models.NotificationDto
import kotlinx.coroutines.flow.StateFlow

interface NotificationRepository {
    fun getPromotionalChannelId(): String

    fun getReadingPlanChannelId(): String
    /**
     * Being a StateFlow, it hands each new collector the current count at once.
     */
    val unreadCount: StateFlow<Int>

    suspend fun getNotifications(): Result<List<NotificationModel>>

    /**
     * @return null when no notification should be displayed
     */
    suspend fun getPushNotification(): Result<NotificationDto?>

    fun isReadingPlanChannelBlocked(): Boolean
    fun areReadingPlanNotificationsEnabled(): Boolean
    fun arePromotionalNotificationsEnabled(): Boolean
    fun areNotificationsEnabled(): Boolean
    fun createPromotionalChannel()
    fun createReadingPlanChannel()
    fun refreshUnreadCount()

    suspend fun markAsRead(ids: List<String>)

    suspend fun markAsPushed(id: String)
    fun notify(id: Int, notification: Notification)
    fun setFakeUnreadCount(count: Int)
    fun clearFakeUnreadCount()
}
