/*
 * Finds a verse-of-the-day item for today. It tries an unexpired cached copy first, then a network
 * fetch, and last a stale cached copy. getVerseOfTheDay runs that sequence, and
 * getVerseOfTheDayDto does the fetch on the IO dispatcher, sizing the request from the lazily
 * computed longest window side. A successful fetch is saved to the cache under today's date, so
 * later calls that day skip the network.
 */
package com.solvolio.commonlogos.dashboard.client

import android.content.Context
import android.view.WindowManager
import com.solvolio.commonlogos.votd.VerseOfTheDayDto
import com.solvolio.commonlogos.votd.VotdClient
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.date.DateUtility
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VerseOfTheDayManager {
    private val dtoCache = DtoCache<VerseOfTheDayDto>(
        cacheName = "com.solvolio.commonlogos.homepage.domain.factory.VerseOfTheDayManager",
        itemName = "VerseOfTheDay",
        clazz = VerseOfTheDayDto::class.java
    )

    /**
     * Computed once, on first use, from the UI context's current window bounds. The longer side is
     * passed as both the requested width and height, so a 1080 by 2400 window yields 2400 for
     * each.
     */
    private val maxScreenDimension: Int by lazy {
        val context = UIContextHolder.getContext()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        windowManager.currentWindowMetrics.bounds.let { bounds ->
            val width = abs(bounds.width())
            val height = abs(bounds.height())
            if (width > height) width else height
        }
    }

    suspend fun getVerseOfTheDay(): VerseOfTheDayDto? {
        var daily = dtoCache.getUnexpiredCachedDto()
        if (daily != null) return daily

        val today = DateUtility.today

        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            // When offline, no request is made and the cached item is returned even if it has
            // expired, or null if nothing was ever cached.
            return dtoCache.getExpiredCachedDto()
        }

        // First see if it's available in the users local language
        var dl = Locale.getDefault()
        daily = getVerseOfTheDayDto(today, dl)

        // If it isn't, try English
        if (daily == null) {
           // The English retry is skipped when the default language is already English, because
           // the first request already asked for it.
           if (Locale.ENGLISH.language != Locale.getDefault().language) {
                daily = getVerseOfTheDayDto(today, Locale.ENGLISH)
            }
        }

        if (daily != null) {
            // Only a fresh result is saved, so the stored date reflects when the data was actually
            // fetched.
            dtoCache.saveToCache(daily, today)
        } else {
            // If it can't be found we'll try to update cached info if it's expired
            daily = dtoCache.getExpiredCachedDto()
        }

        return daily
    }

    private suspend fun getVerseOfTheDayDto(day: Date, locale: Locale): VerseOfTheDayDto? {
        return withContext(Dispatchers.IO) {
            val client = VotdClient()
            client.getVerse(
                day,
                locale,
                VotdClient.Layout.Widescreen,
                maxScreenDimension,
                maxScreenDimension,
                VotdClient.FileSort.Fill)
        }
    }
}
