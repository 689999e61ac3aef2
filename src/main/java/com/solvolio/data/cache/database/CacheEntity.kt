package com.solvolio.data.cache.database

/**
 * A row to write: the data stored under key, stamped with the time of writing.
 */
data class CacheEntity(
    val key: String,
    val data: String,
    val lastUpdatedAtMillis: Long = System.currentTimeMillis(),
)
