package com.solvolio.commonlogos.dashboard.client

import android.content.Context
import android.content.SharedPreferences

import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.infrastructure.json.SerializationServices

import dagger.hilt.android.EntryPointAccessors

import java.util.Date

/**
 * Keeps one DTO per itemName in the SharedPreferences file cacheName. The DTO is stored as JSON
 * under "<itemName>Dto", and its expiry time in milliseconds under "<itemName>Date".
 */
class DtoCache<A>(private val cacheName: String,
                  private val itemName: String,
                  private val clazz: Class<A>) {

    private fun getMoshi() =
        EntryPointAccessors.fromApplication(
                context = ApplicationUtility.getApplicationContext(),
                entryPoint = SerializationServices::class.java,
            ).moshi()

    /**
     * Get the unexpired cached DTO.
     * @return The cached DTO or null if it does not exist or is expired.
     */
    fun getUnexpiredCachedDto(): A? {
        val today = DateUtility.today
        val sharedPreferences = getSharedPreferences()
        // A missing date reads as 0 and so counts as expired. When offline, the saved DTO is
        // returned whatever its date.
        if (sharedPreferences.getLong("${itemName}Date", 0) >= today.time ||
            !ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            return getSavedDto(sharedPreferences, itemName)
        }

        return null
    }

    /**
     * Get the cached DTO even if it is expired.
     * @return The cached DTO or null if it does not exist.
     */
    fun getExpiredCachedDto(): A? {
        val sharedPreferences = getSharedPreferences()
        return getSavedDto(sharedPreferences, itemName)
    }

    /**
     * Saves the DTO to cache until the current date.
     */
    fun saveToCache(dto: A?) {
        saveToCache(dto, DateUtility.today)
    }

    /**
     * Saves the DTO until the specified cacheUntil date.
     */
    fun saveToCache(dto: A?, cacheUntil: Date) {
        // A null DTO writes nothing and leaves any earlier entry in place.
        if (dto != null) {
            val moshi = getMoshi()
            val adapter = moshi.adapter(clazz)
            val json = adapter.toJson(dto)
            val sharedPreferences =  getSharedPreferences()
            // Both keys go in one synchronous commit(), so the JSON and its date are written
            // together.
            sharedPreferences.edit()
                .putString("${itemName}Dto", json)
                .putLong("${itemName}Date", cacheUntil.time).commit()
        }
    }

    /*
     * @return True if the cache is expired or empty.
     */
    fun isExpiredOrEmpty(): Boolean {
        val today = DateUtility.today
        val sharedPreferences = getSharedPreferences()
        // This is the negation of the date test in getUnexpiredCachedDto; connectivity is ignored
        // here.
        return sharedPreferences.getLong("${itemName}Date", 0) < today.time
    }

    private fun getSharedPreferences(): SharedPreferences {
        return ApplicationUtility.getApplicationContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE)
    }

    private fun getSavedDto(sharedPreferences: SharedPreferences, itemName: String): A? {
        sharedPreferences.getString("${itemName}Dto", null)?.let {
            val moshi = getMoshi()
            val adapter = moshi.adapter(clazz)

            // Exceptions from parsing the stored JSON propagate to the caller.
            return adapter.fromJson(it)
        }
        return null
    }
}
