/*
 * Stores strings in a named SharedPreferences file, with each string wrapped in a JSON record that
 * holds its key, its value and an expiry time one day after saving. Records are written and read
 * with a Moshi instance that is fetched lazily through a Hilt entry point. getCachedItem does not
 * check the expiry, so stale items stay readable until deleteExpiredItems removes them.
 */
package com.solvolio.commonlogos.guides

import android.content.Context.MODE_PRIVATE
import android.util.Log
import androidx.core.content.edit
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.SerializationServices
import com.squareup.moshi.JsonClass
import dagger.hilt.android.EntryPointAccessors
import java.util.Date

class StringCache(private val cacheName: String) {

    /**
     * Resolved on first use, so the application context and Hilt graph must be ready before any
     * read or write.
     */
    private val moshi by lazy { EntryPointAccessors.fromApplication<SerializationServices>(ApplicationUtility.getApplicationContext()).moshi() }

    @JsonClass(generateAdapter = true)
    data class CachedStringDto(
        val itemName: String,
        val item: String,
        val expires: Long
    )

    fun getCachedItem(itemName: String) =
        getCachedDto(itemName)?.item

    fun saveToCache(itemName: String, item: String, overwrite: Boolean) {
        val sharedPreferences = getSharedPreferences()
        // When overwrite is false, an existing key keeps both its old value and its old expiry.
        if (overwrite || !sharedPreferences.contains(itemName)) {
            moshi.adapter(CachedStringDto::class.java).toJson(
                CachedStringDto(
                    itemName,
                    item,
                    oneDayFromNow().time
                )
            )?.also {
                sharedPreferences.edit {
                    putString(itemName, it)
                }
            }
        }
    }

    fun deleteExpiredItems() {
        Log.d("StringCache", "Cleaning guide web page cache")
        val sharedPreferences = getSharedPreferences()
        val now = Date().time
        for (entry in sharedPreferences.all.entries) {
            val dto = dtoFromJson(entry.value.toString())
            // An entry whose value parses to null is removed along with any expired entry.
            if (dto?.expires == null || dto.expires < now) {
                Log.d("StringCache", "removing ${entry.key}")
                sharedPreferences.edit { remove(entry.key) }
            }
        }
    }

    private fun getCachedDto(name: String): CachedStringDto? =
        getSharedPreferences().getString(name, null)?.let { dtoFromJson(it) }

    private fun dtoFromJson(it: String): CachedStringDto? =
        moshi.adapter(CachedStringDto::class.java).fromJson(it)

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, which is 24 hours; the product fits in an Int.
     */
    private fun oneDayFromNow() = Date(Date().time + (1000 * 60 * 60 * 24))

    private fun getSharedPreferences() =
        ApplicationUtility.getApplicationContext().getSharedPreferences(cacheName, MODE_PRIVATE)

    companion object
}
