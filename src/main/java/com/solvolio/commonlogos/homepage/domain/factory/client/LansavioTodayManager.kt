/*
 * Supplies the latest daily item with a cache-first strategy. An unexpired cached dto is returned
 * straight away; otherwise, if the device is online, one item is fetched from TvApiClient, saved
 * with today's date and returned. Any failed step falls back to the expired cached copy, which may
 * itself be null.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.tvapi.TvApiClient
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.utility.DateUtility
import com.solvolio.utility.JsonUtility
import com.solvolio.utility.android.ApplicationUtility

object LansavioTodayManager {
    private val dtoCache = DtoCache(
        "com.solvolio.commonlogos.homepage.domain.LansavioTodayManager",
        "LansavioToday",
        LansavioTodayDto::class.java)

    fun getRecentDto(): LansavioTodayDto? {
        // Try to get cached dto
        val dto = dtoCache.unexpiredCachedDto
        if (dto != null) {
            return dto
        }

        // Try to get updated dto
        val connected = ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())
        if (connected) {
            // A failed fetch or parse returns the stale copy and leaves the cache untouched,
            // because only successful results are saved.
            val result = getLansavioTodayDto() ?: return dtoCache.expiredCachedDto
            dtoCache.saveToCache(result, DateUtility.getToday())
            return result
        }

        return dtoCache.expiredCachedDto
    }

    private fun getLansavioTodayDto(): LansavioTodayDto? {
        // Requests a single item, and returns null if the request, the JSON parse or an empty or
        // missing items list fails.
        val lansavioTodayJson = TvApiClient().getLansavioTodayItems(1) ?: return null

        val lansavioTodayItems =
            JsonUtility.fromJson(lansavioTodayJson, LansavioTodayDtoList::class.java) ?: return null
        val lansavioTodayDto = lansavioTodayItems.items?.firstOrNull() ?: return null

        return lansavioTodayDto
    }
}
