/*
 * Declares what a dashboard card source supplies: a card kind, its cards, handler registration,
 * and optional feeds and URL handling.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.content.Context
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.HomePageFeed
import com.solvolio.data.webcomponent.homepage.models.CardKind

interface IDashboardCardProvider {

    val kind: CardKind
    suspend fun getCards(forceEnableAllExploreFeeds: Boolean = false): List<DashboardCard>
    fun registerHandlers()
    /**
     * The defaults give an empty list and false, so implementers override only what they need.
     */
    suspend fun getToggleableFeeds(forceEnableAllExploreFeeds: Boolean = false): List<HomePageFeed> = emptyList()
    fun handleUrl(url: String, context: Context): Boolean = false
}
