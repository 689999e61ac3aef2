/*
 * Wraps the cache DAO, silently skipping oversized writes and turning SQLite read errors into a
 * cache miss.
 */
package com.solvolio.data.cache

import android.database.sqlite.SQLiteException

import com.solvolio.data.cache.database.CacheDao
import com.solvolio.data.cache.database.CacheEntity
import com.solvolio.data.cache.database.CacheEntry

class CacheRepo(
    private val cacheDao: CacheDao
) : CacheRepository {

    override suspend fun insertCache(key: String, data: String) {
        // Length counts UTF-16 chars, not bytes. A 1,000,001-char string is dropped with no error
        // to the caller, so a later getCache finds nothing.
        if (data.length > MAX_CACHE_ROW_SIZE) {
            // if data is too large, return rather than trying to insert it
            return
        }

        cacheDao.insertCache(CacheEntity(key = key, data = data))
    }

    override suspend fun getCache(key: String): CacheEntry? {
        return try {
            cacheDao.getCache(key)
        } catch (_: SQLiteException) {
            null
        }
    }

    companion object {
        private const val MAX_CACHE_ROW_SIZE = 1_000_000
    }
}
