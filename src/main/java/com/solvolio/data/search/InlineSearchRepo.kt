/*
 * Saves and loads inline search caches as JSON text in a CacheRepository, with both directions
 * running on the IO dispatcher. setCache serializes with a Moshi adapter, and getCache parses the
 * stored text back. Both go through createKey, so they read and write the same prefixed entry.
 */
package com.solvolio.data.search

import android.util.Log
import com.solvolio.data.cache.CacheRepository
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.search.models.InlineSearchCache
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class InlineSearchRepo(
    private val cacheRepository: CacheRepository,
    private val moshi: Moshi,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) : InlineSearchRepository {

    override suspend fun setCache(key: String, cache: InlineSearchCache?) {
        withContext(ioDispatcher) {
            val json: String? = if (cache == null) {
                null
            } else {
                val adapter: JsonAdapter<InlineSearchCache> =
                    moshi.adapter(InlineSearchCache::class.java)
                try {
                    adapter.toJson(cache)
                } catch (ex: Exception) {
                    null
                }
            }
            // A null cache or a failed serialization writes nothing, so any entry already stored
            // under the key is left as it was.
            if (json != null) cacheRepository.insertCache(createKey(key), json)
        }
    }

    override suspend fun getCache(key: String): InlineSearchCache? = withContext(ioDispatcher) {
        cacheRepository.getCache(createKey(key))?.data?.let {
            val adapter: JsonAdapter<InlineSearchCache> =
                moshi.adapter(InlineSearchCache::class.java)
            // A parse failure is logged and yields null, so a caller sees the same result as when
            // no entry exists.
            try {
                adapter.fromJson(it)
            } catch (ex: Exception) {
                Log.e("Moshi", "Error converting $it: $ex")
                null
            }
        }
    }

    /**
     * For example, key "abc" is stored as "InlineSearchCache_abc".
     */
    fun createKey(key: String): String {
        return "InlineSearchCache_$key"
    }
}
