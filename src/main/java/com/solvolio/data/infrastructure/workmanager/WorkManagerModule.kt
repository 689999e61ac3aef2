/*
 * Hilt module in the singleton component that supplies WorkManager from the application context.
 */
package com.solvolio.data.infrastructure.workmanager

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class WorkManagerModule {
    /**
     * The method has no scope annotation, so each injection calls getInstance, which hands back
     * WorkManager's process-wide instance.
     */
    @Provides
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager =
        WorkManager.getInstance(context)
}
