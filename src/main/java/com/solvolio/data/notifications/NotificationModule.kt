package com.solvolio.data.notifications

import android.app.NotificationManager
import android.content.Context
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.infrastructure.workmanager.WorkerKey
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NotificationModule {
    @Provides
    fun provideNotificationManager(@ApplicationContext context: Context): NotificationManager =
        context.getSystemService(NotificationManager::class.java)!!

    @Singleton
    @Provides
    fun bindNotificationRepository(repo: NotificationRepo): NotificationRepository = repo

    @Provides
    @IntoMap
    @WorkerKey(PushNotificationWorker::class)
    fun bindPushNotificationWorker(schedule: PushNotificationWorker.Schedule): WorkSchedule = schedule
}
