/*
 * Supplies the dashboard with one Verse of the Day card and its toggleable feed entry, and opens a
 * dialog when the home page raises an open event. getCards gates the card on network and feed
 * preference, then takes the verse from VerseOfTheDayManager. registerHandlers subscribes to the
 * interop event. Its handler parses the event JSON into a VerseOfTheDayCard on the caller's
 * coroutine scope and shows the dialog through the caller's fragment manager. The interop, scope
 * and fragment manager come through the assisted factory, while Moshi, preferences and network are
 * injected.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.dashboard.VerseOfTheDayDialogDto
import com.solvolio.commonlogos.dashboard.VerseOfTheDayOpenDialog
import com.solvolio.commonlogos.dashboard.client.VerseOfTheDayManager
import com.solvolio.commonlogos.dashboard.toVerseOfTheDayCard
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.HomePageFeed
import com.solvolio.data.dashboard.models.VerseOfTheDayCard
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VerseOfTheDayCardProvider @AssistedInject constructor(
    @Assisted
    private val logosInterop: LogosInterop,
    @Assisted
    private val coroutineScope: CoroutineScope,
    @Assisted
    private val fragmentManager: FragmentManager,
    private val moshi: Moshi,
    private val dashboardPreferences: IDashboardPreferences,
    private val network: Network,
) : IDashboardCardProvider {

    /**
     * Ties this provider to the verseOfTheDay card kind.
     */
    override val kind = CardKind.verseOfTheDay

    /**
     * forceEnableAllExploreFeeds bypasses only the feed preference check, so with no connection
     * the list is empty either way.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        if (!network.isConnected()) {
            Log.i(TAG, "Skipping Verse of the Day card due to no network connection.")
            return emptyList()
        }
        if (!forceEnableAllExploreFeeds && !dashboardPreferences.isFeedEnabled("verseOfTheDay")) {
            Log.i(TAG, "Skipping Verse of the Day card due to feed preference.")
            return emptyList()
        }
        // Yields a one-element list when the manager returns a verse and an empty list otherwise,
        // so there is never more than one card.
        return VerseOfTheDayManager.getVerseOfTheDay()?.let { listOf(it.toVerseOfTheDayCard()) } ?: emptyList()
    }

    /**
     * Always exactly one entry, whose id matches the preference key checked in getCards. Here the
     * force flag is handed to isFeedEnabled instead of being tested directly.
     */
    override suspend fun getToggleableFeeds(forceEnableAllExploreFeeds: Boolean) = listOf(
        HomePageFeed(
            id = "verseOfTheDay",
            title = ApplicationUtility.getApplicationContext().resources.getString(R.string.verse_of_the_day),
            telemetryId = "Verse of the Day",
            enabled = dashboardPreferences.isFeedEnabled(
                feedId = "verseOfTheDay",
                forceEnableAllExploreFeeds = forceEnableAllExploreFeeds,
            ),
        )
    )

    override fun registerHandlers() {
        // The payload may be null, and a null payload is ignored without parsing.
        logosInterop.addEventHandler("logos.homePage.verseOfTheDay.open") {
            Log.i(TAG, "Received request ${"logos.homePage.verseOfTheDay.open"}")

            // Parsing and showing run in the caller's scope, so cancelling that scope drops
            // pending opens.
            coroutineScope.launch {
                it?.let { json ->
                    val adapter = moshi.adapter(VerseOfTheDayCard::class.java)
                    // Malformed JSON is logged and turned into null, so a bad payload skips the
                    // dialog instead of throwing inside the coroutine.
                    val verseOfTheDayCard = try {
                        adapter.fromJson(json)
                    } catch (e: Exception) {
                        Log.e("Moshi", "Error converting $json: $e")
                        null
                    }
                    verseOfTheDayCard?.let {
                        openVerseOfTheDay(it)
                    }
                }
            }
        }
    }

    /**
     * A dialog needs a reference with a non-null raw value. The rendered text is passed as is, and
     * the image URL is the first image's URL, or null when images is empty.
     */
    private fun openVerseOfTheDay(verseOfTheDayCard: VerseOfTheDayCard) {
        val reference = verseOfTheDayCard.reference
        if (reference?.raw != null) {
            // The dialog is shown under TAG in the supplied fragment manager.
            VerseOfTheDayOpenDialog.create(VerseOfTheDayDialogDto(
                reference.raw!!,
                reference.rendered,
                verseOfTheDayCard.images.firstOrNull()?.url,
            )).show(fragmentManager, TAG)
        } else {
            Log.e(TAG, "Cannot open Verse of the Day card without a valid reference.")
        }
    }

    /*
     * Assisted injection factory
     */
    @AssistedFactory
    interface Factory {
        /**
         * Only these three values are supplied by the caller; the other constructor values come
         * from the dependency graph.
         */
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
            fragmentManager: FragmentManager,
        ) : VerseOfTheDayCardProvider
    }

    companion object {
        private val TAG = VerseOfTheDayCardProvider::class.java.simpleName
    }
}
