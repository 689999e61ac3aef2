/*
 * Supplies the verse of the day, preferring a cached copy, then the server, then stale data. The
 * verseOfTheDay getter first reads the unexpired cache entry. If there is none and the device is
 * online, it asks VotdClient for the default locale and then English, saving any result with today
 * as the cache-until date. Otherwise it returns the expired entry, which may be null.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.solvolio.architecture.UIContextHolder
import com.solvolio.commonlogos.votd.VerseOfTheDayDto
import com.solvolio.commonlogos.votd.VotdClient
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.utility.DateUtility
import java.util.Date
import java.util.Locale

object VerseOfTheDayManager {
    /**
     * Computed once on first use from the UI context's default display; the larger side is passed
     * as both the requested width and height.
     */
    private val maxScreenDimension: Int by lazy {
        val wm = UIContextHolder.getContext()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.getDefaultDisplay().getSize(size)
        Math.max(size.x, size.y)
    }

    private val dtoCache: DtoCache<VerseOfTheDayDto> = DtoCache(
        "com.solvolio.commonlogos.homepage.domain.factory.VerseOfTheDayManager",
        "VerseOfTheDay", VerseOfTheDayDto::class.java
    )

    val verseOfTheDay: VerseOfTheDayDto?
        get() {
            val unexpired = dtoCache.unexpiredCachedDto
            if (unexpired != null) {
                // Return the unexpired cached data
                return unexpired
            }

            // Cache has expired or cold started. If we're able to get VOTD from the server, return the fresh data.
            val currentDate: Date = DateUtility.getToday()
            if (ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
                // Example: with a French default locale, a null French result triggers an English
                // request; with an English default, a null result stops there.
                val dto = getVerseOfTheDayDto(currentDate, Locale.getDefault()) // Try language
                    ?: if (Locale.ENGLISH.language == Locale.getDefault().language
                    ) null else getVerseOfTheDayDto(currentDate, Locale.ENGLISH) // Try English
                if (dto != null) {
                    dtoCache.saveToCache(dto, currentDate)
                    return dto
                }
            }

            // No internet, or server error, return expired data
            return dtoCache.expiredCachedDto
        }

    private fun getVerseOfTheDayDto(date: Date, locale: Locale): VerseOfTheDayDto? {
        val client = VotdClient()
        val dto = client.getVerse(
            date,
            locale,
            VotdClient.Layout.Widescreen,
            maxScreenDimension,
            maxScreenDimension,
            VotdClient.FileSort.Fill
        )
        return dto
    }
}
