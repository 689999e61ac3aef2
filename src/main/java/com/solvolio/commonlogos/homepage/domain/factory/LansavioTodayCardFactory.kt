/*
 * Builds the homepage's LANSAVIO_TODAY card from the most recent item supplied by
 * LansavioTodayManager. getCards asks the manager for a dto, picks a cover image that fits the
 * device's screen width and takes the first video format. It wraps these in a VideoHomepageCard,
 * and when there is no dto, no cover or no video URL the returned list is empty.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.solvolio.architecture.UIContextHolder
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard
import com.solvolio.commonlogos.homepage.domain.factory.client.LansavioTodayManager
import com.solvolio.utility.android.ApplicationUtility

class LansavioTodayCardFactory: CardFactory {

    override val cardKind: HomepageCardKind
        get() = HomepageCardKind.LANSAVIO_TODAY

    override suspend fun getCards(): List<HomepageCard> = listOfNotNull(
        LansavioTodayManager.getRecentDto()?.let { recentDto ->
            val screenWidth = getScreenWidth()
            // Takes the first cover whose width is at least the screen width, otherwise the last
            // cover in list order. For example, a 1080-pixel screen with covers 640, 1280 and 1920
            // gets the 1280 one, while covers 640 and 720 fall back to 720.
            val thumbnailUrl = (recentDto.covers.firstOrNull { it.width >= screenWidth }
                ?: recentDto.covers.lastOrNull())?.url

            val videoUrl = recentDto.formats.firstOrNull()?.url
            val title = recentDto.title
            val subtitle = recentDto.description

            // Both URLs are required; returning null here makes listOfNotNull drop the entry, so
            // the list holds zero or one card.
            if (thumbnailUrl != null && videoUrl != null) {
                VideoHomepageCard(title, ApplicationUtility.getApplicationContext().getString(R.string.lansavio_today), subtitle, videoUrl, thumbnailUrl, cardKind)
            } else {
                null
            }
        }
    )

    /**
     * Uses the context from UIContextHolder rather than the application context, and returns the
     * default display's width in pixels.
     */
    private fun getScreenWidth(): Int {
        val windowManager = UIContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x

        return width
    }
}
