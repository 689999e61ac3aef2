/*
 * Hilt module in the singleton component that binds the NotificationData interface to
 * NotificationDataImpl, built through its injectable constructor; the binding carries no scope
 * annotation.
 */
package com.solvolio.commonlogos.notification

import com.solvolio.data.notifications.NotificationData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NotificationModule {
    @Provides
    fun provideNotificationData(
        notificationDataImpl: NotificationDataImpl
    ): NotificationData = notificationDataImpl
}
