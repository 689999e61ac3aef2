/*
 * Declares access to dashboard preferences. Loading, the JSON value store and banner dismissal
 * suspend, while the feed, opt-in, removal, preference and rank lookups are plain calls that
 * answer directly. getRank's result is nullable. The feed and opt-in checks have defaulted
 * parameters, so callers can pass only a feed id or a card kind.
 */
package com.solvolio.data.dashboard

import com.solvolio.data.webcomponent.homepage.models.CardKind

interface IDashboardPreferences {
    suspend fun load()
    fun isFeedEnabled(feedId: String, isOptInFeed: Boolean = false, alternateFeedIds: List<String>? = null, forceEnableAllExploreFeeds: Boolean = false): Boolean
    fun getOptInCardIds(cardKind: CardKind, enabled: Boolean = true): List<String>
    fun isRemoved(cardKind: CardKind, id: String): Boolean
    fun hasPreference(id: String): Boolean
    fun getRank(cardKind: CardKind, id: String): Int?
    suspend fun saveJsonValues(preferences: List<Pair<String, Any?>>)
    suspend fun jsonValue(key: String): Any?
    suspend fun getDismissedBanners(): List<String>
    suspend fun dismissBanner(id: String)
}
