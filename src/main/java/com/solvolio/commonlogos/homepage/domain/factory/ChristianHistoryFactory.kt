/*
 * Builds Christian-history homepage cards, but only while the license manager reports that content
 * unlocked; otherwise init does nothing and getCards returns an empty list. init asks
 * ChristianHistoryManager to request and cache the section DTO, and getCards later reads that
 * manager's section, so calling init first lets getCards find items. A null section or null items
 * also gives an empty list. Each card's id is its item's index as a string.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.ChristianHistoryHomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.factory.client.ChristianHistoryManager
import com.solvolio.digitallibrary.LicenseManager

class ChristianHistoryFactory : CardFactory {

    override val cardKind: HomepageCardKind get() {
        return HomepageCardKind.CHRISTIAN_HISTORY
    }

    override suspend fun getCards(): List<HomepageCard> {
        val cards = if (LicenseManager.getInstance().isChristianHistoryUnlocked) {
            val imageResourceIds: MutableList<Int> = mutableListOf(
                R.drawable.tichcardbanner1,
                R.drawable.tichcardbanner2,
                R.drawable.tichcardbanner3,
                R.drawable.tichcardbanner4,
                R.drawable.tichcardbanner5)
            imageResourceIds.shuffle()

            val christianHistorySection = ChristianHistoryManager.christianHistorySectionOutputDto
            val christianHistories = christianHistorySection?.items

            // Banners repeat in turn over the five shuffled images and the result is shuffled
            // again, so 7 items use positions 0,1,2,3,4,0,1 and no banner appears more than twice.
            val imageList = MutableList(christianHistories?.size ?: 0) { imageResourceIds[it % imageResourceIds.size] }.shuffled()
            christianHistories?.mapIndexed { index, christianHistory ->
                ChristianHistoryHomepageCard(index.toString(), ChristianHistoryManager.dayOfYearReference, christianHistory, imageList[index])
            } ?: listOf()
        } else {
            listOf()
        }

        return cards
    }

    override suspend fun init() {
        if (LicenseManager.getInstance().isChristianHistoryUnlocked) {
            ChristianHistoryManager.requestAndSaveDtoToCache()
        }
    }
}
