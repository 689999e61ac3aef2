/*
 * Hilt module that wires the cache layer: one database built from the application context, the DAO
 * taken from it, the CacheRepository binding, and the expiry worker's schedule.
 */
package com.solvolio.data.cache

import android.content.Context

import com.solvolio.data.cache.database.CacheDao
import com.solvolio.data.cache.database.CacheDatabase
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.infrastructure.workmanager.WorkerKey

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoMap
import javax.inject.Singleton

@Module
internal class CacheModule {

    @Singleton
    @Provides
    fun provideCacheDatabase(
        @ApplicationContext context: Context,
    ): CacheDatabase {
        // As a singleton, every injection point shares this one database and the DAO derived from
        // it.
        return CacheDatabase.build(context)
    }

    @Singleton
    @Provides
    fun provideCacheDao(
        database: CacheDatabase,
    ): CacheDao {
        return database.cacheDao()
    }

    @Singleton
    @Provides
    fun provideCacheRepository(
        repo: CacheRepo,
    ): CacheRepository {
        return repo
    }

    @Provides
    @IntoMap
    @WorkerKey(DeleteExpiredCacheWorker::class)
    fun provideDeleteExpiredCacheWorker(
        schedule: DeleteExpiredCacheWorker.Schedule,
    ): WorkSchedule {
        return schedule
    }
}
