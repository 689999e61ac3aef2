package com.solvolio.commonlogos.dashboard

import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.ExploreSectionSettings
import com.solvolio.data.dashboard.models.HomePageFeed
import com.solvolio.data.dashboard.models.QuickstartPreference
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONTokener
import java.util.concurrent.ConcurrentHashMap

/**
 * The home page's preferences, kept as JSON text in the synced preferences store under the keys
 * the page names. The JSON of every key read or saved here is held in memory, so the card
 * providers' checks do not touch the database; [load] reads the held keys again.
 *
 * The account repository and key-value store are taken to match the generated factory; nothing
 * here needs them.
 */
class DashboardPreferences(
    private val preferencesManager: IPreferencesManager,
    private val moshi: Moshi,
    accountsRepository: AccountsRepository,
    keyValueStore: KeyValueStore,
) : IDashboardPreferences {

    private val jsonByKey = ConcurrentHashMap<String, String>()

    @Volatile
    private var quickstart = QuickstartPreference()

    @Volatile
    private var exploreFeeds = emptyList<HomePageFeed>()

    override suspend fun load() = withContext(Dispatchers.IO) {
        (jsonByKey.keys + listOf(QUICKSTART_KEY, EXPLORE_KEY)).forEach { readKey(it) }
        updateParsedValues()
    }

    /**
     * A feed the explore settings do not name is on, unless it is an opt-in feed.
     */
    override fun isFeedEnabled(
        feedId: String,
        isOptInFeed: Boolean,
        alternateFeedIds: List<String>?,
        forceEnableAllExploreFeeds: Boolean,
    ): Boolean {
        if (forceEnableAllExploreFeeds) return true
        val ids = listOf(feedId) + alternateFeedIds.orEmpty()
        val feed = exploreFeeds.firstOrNull { it.id in ids || it.alternateIds.orEmpty().contains(feedId) }
        return feed?.enabled ?: !isOptInFeed
    }

    /**
     * The ids of the cards of this kind that were added to the quick-start section, or with
     * enabled false, that were removed from it.
     */
    override fun getOptInCardIds(cardKind: CardKind, enabled: Boolean): List<String> {
        val cards = if (enabled) quickstart.cards else quickstart.removed
        return cards.filter { it.kind == cardKind }.map { it.id }
    }

    override fun isRemoved(cardKind: CardKind, id: String): Boolean =
        quickstart.removed.any { it.kind == cardKind && it.id == id }

    override fun hasPreference(id: String): Boolean = jsonByKey.containsKey(id)

    override fun getRank(cardKind: CardKind, id: String): Int? =
        quickstart.cards.firstOrNull { it.kind == cardKind && it.id == id }?.rank

    override suspend fun saveJsonValues(preferences: List<Pair<String, Any?>>) = withContext(Dispatchers.IO) {
        val adapter = moshi.adapter(Any::class.java).serializeNulls()
        for ((key, value) in preferences) {
            val json = adapter.toJson(value)
            preferencesManager.setJsonPreference(key, json)
            jsonByKey[key] = json
        }
        updateParsedValues()
    }

    /**
     * A JSONObject, JSONArray, String, Boolean or Number, or null when the key holds nothing.
     */
    override suspend fun jsonValue(key: String): Any? = withContext(Dispatchers.IO) {
        readKey(key)?.let { JSONTokener(it).nextValue() }
    }

    override suspend fun getDismissedBanners(): List<String> = withContext(Dispatchers.IO) {
        readKey(DISMISSED_BANNERS_KEY)?.let { bannerIdsAdapter().fromJson(it) }.orEmpty()
    }

    override suspend fun dismissBanner(id: String) {
        val dismissed = getDismissedBanners()
        if (id !in dismissed) saveJsonValues(listOf(DISMISSED_BANNERS_KEY to dismissed + id))
    }

    private fun readKey(key: String): String? {
        val json = preferencesManager.getPreferenceJsonString(key)
        if (json != null) jsonByKey[key] = json else jsonByKey.remove(key)
        return json
    }

    private fun updateParsedValues() {
        quickstart = jsonByKey[QUICKSTART_KEY]
            ?.let { runCatching { moshi.adapter(QuickstartPreference::class.java).fromJson(it) }.getOrNull() }
            ?: QuickstartPreference()
        exploreFeeds = jsonByKey[EXPLORE_KEY]
            ?.let { runCatching { moshi.adapter(ExploreSectionSettings::class.java).fromJson(it) }.getOrNull() }
            ?.feeds.orEmpty()
    }

    private fun bannerIdsAdapter() =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    companion object {
        const val QUICKSTART_KEY = "HomePage.Quickstart"
        const val EXPLORE_KEY = "HomePage.Explore"
        const val DISMISSED_BANNERS_KEY = "HomePage.DismissedBanners"
    }
}
