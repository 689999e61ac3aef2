package com.solvolio.data.cache.database

interface CacheDao {
    /**
     * Replaces any row already stored under the entity's key.
     */
    suspend fun insertCache(entity: CacheEntity)

    suspend fun getCache(key: String): CacheEntry?

    /**
     * Deletes the rows last written more than CacheDatabase.EXPIRY_MILLIS ago.
     */
    suspend fun deleteExpiredCache()
}
