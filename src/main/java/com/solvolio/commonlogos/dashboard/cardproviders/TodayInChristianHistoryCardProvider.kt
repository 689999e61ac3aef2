/*
 * Supplies the dashboard with up to ten Today in Christian History cards and a toggleable feed
 * entry for them, and handles the two click events the JavaScript home page sends back through the
 * interop bridge. getCards checks the feed preference and the license, refreshes the history data
 * through ChristianHistoryManager, orders the events and pairs each one with a banner image. After
 * registerHandlers has run, each event's card JSON is decoded with Moshi and passed to
 * openFactbookDayOfYear or openFactbookEvent. Both of those launch in the assisted coroutine
 * scope, go back one screen and run a Factbook command.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.dashboard.TodayInChristianHistoryImage
import com.solvolio.commonlogos.dashboard.client.ChristianHistoryManager
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.HomePageFeed
import com.solvolio.data.dashboard.models.TodayInChristianHistoryCard
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.ChristianHistoryItemDto
import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Card provider that populates the Today in Christian History feed with yearly events sourced from
 * Christian History Manager.
 *
 * @param logosInterop Interop bridge that the event handlers are registered with.
 * @param coroutineScope Scope that the Factbook navigation runs in.
 * @param moshi JSON serializer for events from the JavaScript client.
 * @param dashboardPreferences Preferences relating to the dashboard.
 * @param licenseManager Indicates entitlement to features.
 * @param screenNavigator Handle navigation events to other screens.
 */
class TodayInChristianHistoryCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    private val moshi: Moshi,
    private val dashboardPreferences: IDashboardPreferences,
    private val licenseManager: ILicenseManager,
    private val screenNavigator: ScreenNavigator,
) : IDashboardCardProvider {
    companion object {
        private val TAG = TodayInChristianHistoryCardProvider::class.java.simpleName

        /**
         * The list of named banner images. When building a card, we will assign one of these to the
         * card.
         */
        private val imageIds = listOf(
            TodayInChristianHistoryImage.BANNER_1,
            TodayInChristianHistoryImage.BANNER_2,
            TodayInChristianHistoryImage.BANNER_3,
            TodayInChristianHistoryImage.BANNER_4,
            TodayInChristianHistoryImage.BANNER_5,
        )
    }

    /**
     * Each card built in getCards is given this same kind.
     */
    override val kind = CardKind.todayInChristianHistory

    override fun registerHandlers() {
        // When the payload is null or Moshi throws while parsing it, request is null and only an
        // error is logged. No navigation is attempted in that case.
        logosInterop.addEventHandler("logos.homePage.todayInChristianHistory.openDayOfYear") { json ->
            val request = json?.let {
                try {
                    moshi.adapter(TodayInChristianHistoryCard::class.java).fromJson(it)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $it: $e")
                    null
                }
            }

            if (request != null) {
                openFactbookDayOfYear(request)
            } else {
                Log.e(TAG, "Received event logos.homePage.todayInChristianHistory.openDayOfYear with null request")
            }
        }

        // This handler mirrors the day-of-year handler and decodes the same card type. Only the
        // eventReference field matters downstream.
        logosInterop.addEventHandler("logos.homePage.todayInChristianHistory.openEvent") { json ->
            val request = json?.let {
                try {
                    moshi.adapter(TodayInChristianHistoryCard::class.java).fromJson(it)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $it: $e")
                    null
                }
            }

            if (request != null) {
                openFactbookEvent(request)
            } else {
                Log.e(TAG, "Received event logos.homePage.todayInChristianHistory.openEvent with null request")
            }
        }
    }

    override suspend fun getCards(
        forceEnableAllExploreFeeds: Boolean,
    ): List<DashboardCard> {
        // forceEnableAllExploreFeeds skips only this preference check. The license check below
        // still applies. The feed id string must stay identical to the one used in
        // getToggleableFeeds.
        if (!forceEnableAllExploreFeeds && !dashboardPreferences.isFeedEnabled("todayInChristianHistory")) {
            Log.i(TAG, "Skipping Today in Christian History card due to feed preference.")
            return emptyList()
        }

        if (!licenseManager.isChristianHistoryUnlocked()) {
            return emptyList()
        }

        // This is called before the section is read, so the read comes after the request-and-cache
        // step.
        ChristianHistoryManager.requestAndSaveDtoToCache()
        // The comparator sorts non-null years before null ones, because false orders before true.
        // Within that, years go newest first: years 1500, null and 1800 become 1800, 1500, null. A
        // null section or a null item list gives items = null, and no cards are built.
        val items = ChristianHistoryManager.getChristianHistorySectionOutputDto()?.items
            ?.sortedWith(
                compareBy<ChristianHistoryItemDto> { it.year == null }
                    .thenByDescending { it.year }
            )
            ?.take(10)

        val shuffledImages = imageIds.shuffled()
        // The list has one entry per item, so assignedImages[index] below is always in range. With
        // five banners and seven items, indices 0 to 6 take shuffled banners 0 to 4, then 0 and 1
        // again. That uses two banners twice and the rest once, and the final shuffle scatters the
        // repeats.
        val assignedImages = MutableList(size = items?.size ?: 0) { index ->
            // Cycle through the shuffled banners so they are spread evenly over the cards, then
            // shuffle the assignment.
            shuffledImages[index % shuffledImages.size]
        }.shuffled()

        // Every card in this batch shares the same day-of-year reference.
        val dayOfYearReference = ChristianHistoryManager.getDayOfYearReference()

        return items.orEmpty().mapIndexed { index, item ->
            TodayInChristianHistoryCard(
                kind = CardKind.todayInChristianHistory,
                id = item.primaryReference ?: "$dayOfYearReference-$index",
                title = item.event?.title,
                date = item.date,
                dayOfYearReference = dayOfYearReference,
                eventReference = item.primaryReference,
                imageUrl = "tich_image/${assignedImages[index].name}"
            )
        }
    }

    override suspend fun getToggleableFeeds(forceEnableAllExploreFeeds: Boolean): List<HomePageFeed> {
        // When history is locked, no feed is offered to toggle, which matches getCards returning
        // no cards.
        if (!licenseManager.isChristianHistoryUnlocked()) {
            return emptyList()
        }

        val resources = ApplicationUtility.getApplicationContext().resources
        return listOf(
            HomePageFeed(
                id = "todayInChristianHistory",
                title = resources.getString(R.string.today_in_christian_history),
                telemetryId = "Today in Christian History",
                enabled = dashboardPreferences.isFeedEnabled(
                    feedId = "todayInChristianHistory",
                    forceEnableAllExploreFeeds = forceEnableAllExploreFeeds,
                )
            ),
        )
    }

    /**
     * Nothing happens if the card carries no dayOfYearReference. Otherwise the current screen is
     * popped before the Factbook command runs, and the report id is built with the
     * legacy-reference helper.
     */
    private fun openFactbookDayOfYear(request: TodayInChristianHistoryCard) {
        coroutineScope.launch {
            val dayOfYearReference = request.dayOfYearReference
            if (dayOfYearReference != null) {
                screenNavigator.goBack()

                val arguments = ReportsPanelArguments(
                    reportId = ReportIdUtility.buildReportIdFromLegacyReference(dayOfYearReference),
                    template = ReportTemplate.factbook
                )

                FactbookAppCommand.fromFeatureArguments(arguments).execute()
            }
        }
    }

    /**
     * This works like openFactbookDayOfYear, but it needs eventReference and builds the report id
     * with buildReferenceReportId.
     */
    private fun openFactbookEvent(
        request: TodayInChristianHistoryCard,
    ) {
        coroutineScope.launch {
            val eventReference = request.eventReference
            if (eventReference != null) {
                screenNavigator.goBack()

                val arguments = ReportsPanelArguments(
                    reportId = ReportIdUtility.buildReferenceReportId(eventReference),
                    template = ReportTemplate.factbook
                )

                FactbookAppCommand.fromFeatureArguments(arguments).execute()
            }
        }
    }

    /**
     * The caller supplies the interop bridge and the coroutine scope. Dagger injects the remaining
     * constructor parameters.
     */
    @AssistedFactory
    interface Factory {
        fun create(logosInterop: LogosInterop, coroutineScope: CoroutineScope): TodayInChristianHistoryCardProvider
    }
}
