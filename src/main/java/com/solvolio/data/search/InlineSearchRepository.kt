/*
 * Declares suspending writes and reads of an InlineSearchCache stored under a string key.
 */
package com.solvolio.data.search

import com.solvolio.data.search.models.InlineSearchCache

interface InlineSearchRepository {
    suspend fun setCache(key: String, cache: InlineSearchCache?)
    suspend fun getCache(key: String): InlineSearchCache?
}
