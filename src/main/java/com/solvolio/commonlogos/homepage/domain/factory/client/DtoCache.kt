/*
 * Stores one JSON-serialized DTO per item name in a private shared-preferences file named by
 * cacheName, beside a cache-until time in milliseconds. Both values sit under keys built from
 * itemName with the suffixes "Dto" and "Date", written together by saveToCache. Readers compare
 * that time with DateUtility.getToday(). unexpiredCachedDto also returns the entry when offline,
 * expiredCachedDto ignores the time, and isExpiredOrEmpty reports only the time check.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.utility.DateUtility
import java.util.Date

class DtoCache<A>(
    private val cacheName: String,
    private val itemName: String,
    private val clazz: Class<A>
) {

    /**
     * Gets an unexpired DTO from cache, or the saved DTO when offline
     */
    val unexpiredCachedDto: A?
        get() {
            val now: Date = DateUtility.getToday()
            val preferences = sharedPreferences
            val expirationDate = preferences.getLong(itemName + "Date", 0)
            // With no saved date the default 0 fails the time check, so online with an empty cache
            // this returns null. Example: cache-until 1000 with now 1000 returns the entry; now
            // 1001 while online returns null.
            if (expirationDate >= now.getTime() || !ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
                return getSavedDto(preferences, itemName)
            }
            return null
        }

    /**
     * Gets the (optionally expired) DTO from cache
     */
    val expiredCachedDto: A?
        get() {
            val preferences = sharedPreferences
            return getSavedDto(preferences, itemName)
        }

    /**
     * Saves the dto to cache with today as the cache-until date.
     */
    fun saveToCache(dto: A?) {
        val cacheUntil: Date = DateUtility.getToday()
        saveToCache(dto, cacheUntil)
    }

    /**
     * Saves the dto to cache with the given cache-until date.
     */
    fun saveToCache(dto: A?, cacheUntil: Date) {
        // A null dto writes nothing, leaving any earlier entry and date in place; commit writes
        // synchronously and its result is ignored.
        if (dto != null) {
            val json: String? = JsonUtility.toJson(dto)
            sharedPreferences.edit().putString(itemName + "Dto", json)
                .putLong(itemName + "Date", cacheUntil.getTime()).commit()
        }
    }

    val isExpiredOrEmpty: Boolean
        get() {
            val currentTime: Date = DateUtility.getToday()
            val preferences = sharedPreferences
            val expirationDate = preferences.getLong(itemName + "Date", 0)
            return expirationDate < currentTime.getTime()
        }

    private val sharedPreferences: SharedPreferences
        private get() = ApplicationUtility.getApplicationContext()
            .getSharedPreferences(cacheName, Context.MODE_PRIVATE)

    private fun getSavedDto(preferences: SharedPreferences, key: String): A? {
        val json = preferences.getString(key + "Dto", null)
        if (json != null) {
            return JsonUtility.fromJson(json, clazz)
        }
        return null
    }

    companion object
}
