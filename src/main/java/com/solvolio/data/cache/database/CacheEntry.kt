package com.solvolio.data.cache.database

/**
 * A stored row as read back: its data and when it was last written.
 */
data class CacheEntry(
    val data: String?,
    val lastUpdatedAtMillis: Long?,
)
