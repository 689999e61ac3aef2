/*
 * Suspending contract for storing string data under a key and reading it back.
 */
package com.solvolio.data.cache

import com.solvolio.data.cache.database.CacheEntry

interface CacheRepository {
    suspend fun insertCache(key: String, data: String)
    suspend fun getCache(key: String): CacheEntry?
}
