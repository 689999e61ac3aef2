/*
 * Builds the promotional and reading-plan NotificationChannel objects with localized titles and
 * default importance. Constructing them does not register them with the system.
 */
package com.solvolio.data.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NotificationConfiguration @Inject constructor(@ApplicationContext context: Context) {
    /**
     * Android keys user channel settings on the id string. Renaming "promotions" or the
     * reading-plan id yields a separate channel with fresh default settings.
     */
    val promotionalChannel =  NotificationChannel(
        "promotions",
        context.getString(R.string.notification_channel_promotions_title),
        NotificationManager.IMPORTANCE_DEFAULT)
    val readingPlanNotificationChannel = NotificationChannel(
        "LogosReadingPlanNotificationChannel",
        context.getString(R.string.notification_channel_reading_plan_title),
        NotificationManager.IMPORTANCE_DEFAULT)
}
