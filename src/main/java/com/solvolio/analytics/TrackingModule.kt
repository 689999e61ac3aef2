/*
 * Hilt module that supplies AnalyticsTracker as a ReaderSuiteAppTracker built from the application
 * context.
 */
package com.solvolio.analytics

import android.content.Context
import com.solvolio.data.tracking.AnalyticsTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class TrackingModule {

    /**
     * This binding has no scope, so each injection builds a new tracker and repeats the Firebase
     * and ampli setup.
     */
    @Provides
    fun provideAnalyticsTracker(@ApplicationContext context: Context): AnalyticsTracker {
        return ReaderSuiteAppTracker(context)
    }
}
