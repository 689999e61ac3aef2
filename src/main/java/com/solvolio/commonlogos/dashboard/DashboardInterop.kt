/*
 * Connects a home-page dashboard running in a WebView to native app services. It registers named
 * event and request handlers on a LogosInterop that wraps the WebView, decodes page payloads and
 * encodes replies as JSON with Moshi. A fixed list of card providers is built at the end of init.
 * The find-cards requests filter those providers by requested kind and collect their cards, and
 * URL handling asks them in the same order. Preference requests and reloads are delegated to
 * helper classes that receive this instance. The isSaving flag is shared between the save request
 * and the preferences listener, and close() must be called to unregister that listener.
 */
package com.solvolio.commonlogos.dashboard

import android.content.Context
import android.util.Log
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.dashboard.cardproviders.AppMessageCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.CustomLayoutCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.DailyDevotionalCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.IDashboardCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.LectionaryCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.PrayerListCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.QuickStartLayoutCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.SpecificReadingPlanCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.TodayInChristianHistoryCardProvider
import com.solvolio.commonlogos.dashboard.cardproviders.VerseOfTheDayCardProvider
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.product.ProductFamily
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.CloseBannerDto
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.ExploreSectionSettings
import com.solvolio.data.dashboard.models.FindCardsRequest
import com.solvolio.data.dashboard.models.FindCardsResponse
import com.solvolio.data.dashboard.models.GetAppBannerResponseDto
import com.solvolio.data.dashboard.models.HomePageFeed
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.GetPreferencesRequestDto
import com.solvolio.data.webcomponent.homepage.models.PreferenceKeyValuePairDto
import com.solvolio.data.webcomponent.homepage.models.SavePreferencesRequestDto
import com.solvolio.data.webcomponent.homepage.models.SubscriptionDataChangedRequestDto
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.AppEdition
import com.solvolio.data.xamarin.mobilereaderapi.models.ApplicationFamily
import com.solvolio.data.xamarin.mobilereaderapi.models.GetOwnershipRequestDto
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel
import com.squareup.moshi.Moshi
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Most constructor parameters are injected, while the Factory supplies the five that are bound to
 * a particular view. Members marked internal are visible to same-module helpers such as
 * DashboardInteropInitDataRequest, which are handed this instance.
 */
class DashboardInterop(
    private val webView: WebView,
    private val interopHandler: DashboardInteropHandler,
    private val coroutineScope: CoroutineScope,
    private val fragmentManager: FragmentManager,
    private val savedLayoutsViewModel: SavedLayoutsViewModel,
    commonInteropFactory: CommonInterop.Factory,
    internal val moshi: Moshi,
    internal val settingsModel: SettingsModel,
    private val productConfiguration: ISharedProductConfiguration,
    internal val licenseManager: ILicenseManager,
    @param:IODispatcher private val ioDispatcher: CoroutineDispatcher,
    internal val network: Network,
    internal val dashboardPreferences: IDashboardPreferences,
    private val preferencesManager: IPreferencesManager,
    internal val accountsRepository: AccountsRepository,
    appMessageCardProviderFactory: AppMessageCardProvider.Factory,
    customLayoutCardProviderFactory: CustomLayoutCardProvider.Factory,
    quickStartLayoutCardProviderFactory: QuickStartLayoutCardProvider.Factory,
    prayerListCardProviderFactory: PrayerListCardProvider.Factory,
    lectionaryCardProviderFactory: LectionaryCardProvider.Factory,
    verseOfTheDayCardProviderFactory: VerseOfTheDayCardProvider.Factory,
    tichCardProviderFactory: TodayInChristianHistoryCardProvider.Factory,
    dailyDevotionalCardProviderFactory: DailyDevotionalCardProvider.Factory,
    dashboardReadingPlansCardProviderFactory: DashboardReadingPlansCardProvider.Factory,
    specificReadingPlanCardProviderFactory: SpecificReadingPlanCardProvider.Factory,
    private val mobileReaderApi: MobileReaderApi,
    internal val logosStoreRepository: LogosStoreRepository,
) : Closeable {
    // Suppresses change notifications while the dashboard itself is saving preferences
    @Volatile
    private var isSaving = false

    // All card providers except the app-message one are created with this same LogosInterop, so
    // they share one channel to the page.
    internal val logosInterop: LogosInterop
    private val appMessageCardProvider: AppMessageCardProvider
    private val customLayoutCardProvider: CustomLayoutCardProvider
    private val quickStartLayoutCardProvider: QuickStartLayoutCardProvider
    private val prayerListCardProvider: PrayerListCardProvider
    private val lectionaryCardProvider: LectionaryCardProvider
    private val verseOfTheDayCardProvider: VerseOfTheDayCardProvider
    private val tichCardProvider: TodayInChristianHistoryCardProvider
    private val dailyDevotionalCardProvider: DailyDevotionalCardProvider
    private val dashboardReadingPlansCardProvider: DashboardReadingPlansCardProvider
    private val specificReadingPlanCardProvider: SpecificReadingPlanCardProvider

    // Filled once by setupCardProviders at the end of init. Its order decides the order of Get
    // Started and Explore cards, and the order in which handleUrl asks providers.
    private val cardProviders = arrayListOf<IDashboardCardProvider>()
    // The getSupported*CardKinds methods subtract these kinds whenever network.isConnected() is
    // false.
    private val onlineCardKinds: Set<CardKind>
    private val supportedExploreCardKinds: Set<CardKind>
    private val supportedQuickstartCardKinds: Set<CardKind>
    // Subtracted from the quickstart kinds only when the app mode is NORMAL.
    private val advancedModeOnlyCardKinds: Set<CardKind>
    private val preferencesChangedListener: PreferencesChangedListener

    // A getter, so each access builds a new one-element set. readingPlans is the only Get Started
    // kind.
    private val supportedGetStartedCardKinds: Set<CardKind>
        get() = setOf(CardKind.readingPlans)

    init {
        // Must be assigned before the provider factories run, because most of them take
        // logosInterop.
        logosInterop = LogosInterop(webView)
        appMessageCardProvider = appMessageCardProviderFactory.create(coroutineScope)
        customLayoutCardProvider = customLayoutCardProviderFactory.create(logosInterop, coroutineScope, savedLayoutsViewModel)
        quickStartLayoutCardProvider = quickStartLayoutCardProviderFactory.create(logosInterop, coroutineScope, savedLayoutsViewModel)
        prayerListCardProvider = prayerListCardProviderFactory.create(logosInterop, coroutineScope)
        lectionaryCardProvider = lectionaryCardProviderFactory.create(logosInterop, coroutineScope)
        verseOfTheDayCardProvider = verseOfTheDayCardProviderFactory.create(logosInterop, coroutineScope, fragmentManager)
        tichCardProvider = tichCardProviderFactory.create(logosInterop, coroutineScope)
        dailyDevotionalCardProvider = dailyDevotionalCardProviderFactory.create(logosInterop, coroutineScope)
        dashboardReadingPlansCardProvider = dashboardReadingPlansCardProviderFactory.create(logosInterop, coroutineScope, fragmentManager)
        specificReadingPlanCardProvider = specificReadingPlanCardProviderFactory.create(logosInterop, coroutineScope)

        onlineCardKinds = setOf(
            CardKind.appMessage,
            CardKind.appSuggestion,
            CardKind.blogPost,
            CardKind.partnerBrandingBlogPost,
            CardKind.partnerBranding,
            CardKind.product,
            CardKind.trainingVideo,
            CardKind.verseOfTheDay,
            CardKind.video,
            CardKind.help
        )
        // Worked case: when offline, 7 of these 11 kinds are also online kinds and drop out,
        // leaving excerpt, fromYourLibrary, todayInChristianHistory and workflowSuggestion.
        supportedExploreCardKinds = setOf(
            CardKind.appMessage,
            CardKind.appSuggestion,
            CardKind.blogPost,
            CardKind.excerpt,
            CardKind.fromYourLibrary,
            CardKind.partnerBrandingBlogPost,
            CardKind.product,
            CardKind.todayInChristianHistory,
            CardKind.trainingVideo,
            CardKind.verseOfTheDay,
            CardKind.workflowSuggestion
        )
        // None of these are online kinds, so going offline leaves them all. NORMAL mode drops
        // customLayout and quickStartLayout, leaving four kinds.
        supportedQuickstartCardKinds = setOf(
            CardKind.customLayout,
            CardKind.quickStartLayout,
            CardKind.dailyDevotional,
            CardKind.prayerList,
            CardKind.lectionary,
            CardKind.specificReadingPlan
        )
        advancedModeOnlyCardKinds = setOf(
            CardKind.customLayout,
            CardKind.quickStartLayout
        )

        // Changes that arrive while isSaving is true are dropped. Other changes trigger a reload
        // only if they concern the dashboard.
        preferencesChangedListener = PreferencesChangedListener { _, path ->
            if (!isSaving) {
                val isHome = path!!.startsWith("HomePage")
                // A path qualifies if it starts with "HomePage" or if dashboardPreferences reports
                // holding it.
                if (isHome || dashboardPreferences.hasPreference(path)) {
                    coroutineScope.launch {
                        // Each qualifying change launches its own reload coroutine, so a burst of
                        // changes starts several reloads.
                        DashboardInteropPreferencesReload(this@DashboardInterop).run()
                    }
                }
            }
        }

        // Interop setup

        commonInteropFactory.create(logosInterop)

        // Preferences

        coroutineScope.launch {
            // Runs asynchronously. Nothing here waits for the load to finish before handlers start
            // answering page requests.
            dashboardPreferences.load()
        }

        // Undone only in close(); until then the preferences manager keeps a reference to this
        // instance through the listener.
        preferencesManager.addPreferencesChangedListener(preferencesChangedListener)

        // Logos Interop

        logosInterop.addEventHandler("logos.common-component-interop.onComponentLoaded") {
            // The page fires this once its interop component has loaded, and the handler is told
            // the bridge is ready.
            interopHandler.onInteropReady()
        }

        // The handler decodes the request and builds the reply on the IO dispatcher; see
        // createGetInitializeDataRequestHandler.
        logosInterop.addRequestHandler(
            "logos.common-component-interop.getInitializationData",
            createGetInitializeDataRequestHandler()
        )

        logosInterop.addEventHandler("logos.homePage.closeBanner") {
            Log.i(TAG, "Received event logos.homePage.closeBanner")
            // Events have no reply, so a payload that fails to decode is only logged.
            val banner = moshi.deserializeJson<CloseBannerDto>(it)
            if (banner != null)
                interopHandler.closeBanner(banner.banner.id)
            else
                Log.e(TAG, "Failed to deserialize JSON to AppBannerDto")
        }

        logosInterop.addEventHandler("logos.homePage.send.aiAssistantMessage") {
            // The payload is decoded as a single JSON string.
            val message = moshi.deserializeJson<String>(it)
            if (message != null)
                interopHandler.sendAiAssistantMessage(message)
            else
                Log.e(TAG, "Received event logos.homePage.send.aiAssistantMessage with null message")
        }

        logosInterop.addRequestHandler("logos.homePage.preferences.get") { data ->
            Log.i(TAG, "Received request logos.homePage.preferences.get")
            // A payload that fails to decode gives null, which is still passed to the helper. The
            // list handed to the helper is what gets serialized as the reply.
            val getPreferencesRequest = moshi.deserializeJson<GetPreferencesRequestDto>(data)
            val preferencesResponse = mutableListOf<PreferenceKeyValuePairDto>()
            try {
                // coroutineScope suspends until the helper and any coroutines it starts in this
                // scope finish, so the list is complete before serializing. Any exception is
                // rethrown here and turned into a failure below.
                coroutineScope {
                    DashboardInteropLoadPreferences(
                        preferenceRequest = getPreferencesRequest,
                        interop = this@DashboardInterop,
                        response = preferencesResponse
                    ).run()
                }
                moshi.serializeJson<List<PreferenceKeyValuePairDto>>(preferencesResponse)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading preferences", e)
                Result.failure(e)
            }
        }

        logosInterop.addRequestHandler("logos.homePage.preferences.save") { data ->
            Log.i(TAG, "Received request logos.homePage.preferences.save")
            val savePreferencesRequest = moshi.deserializeJson<SavePreferencesRequestDto>(data)
            val prefs = savePreferencesRequest?.prefs
            // Each pref becomes a key to value pair. A missing request or prefs list gives an
            // empty list, which is answered as a success without saving anything.
            val keyValuePairs = prefs?.map { it.key to it.`val` } ?: emptyList()
            try {
                if (keyValuePairs.isEmpty()) {
                    Log.i(TAG, "No preferences to save")
                } else {
                    // Cleared in finally, so a failing save cannot leave preference notifications
                    // muted.
                    isSaving = true
                    try {
                        coroutineScope {
                            DashboardInteropSavePreferences(this@DashboardInterop, keyValuePairs).run()
                        }
                    } finally {
                        isSaving = false
                    }
                    Log.i(TAG, "Preferences saved successfully")
                }
                // Success carries a null payload; the page only learns that the save completed.
                Result.success(null)
            } catch (e: Exception) {
                Log.e(TAG, "Error saving preferences", e)
                Result.failure(e)
            }
        }

        logosInterop.addRequestHandler("logos.homePage.findQuickstartCards") { data ->
            Log.i(TAG, "Received request logos.homePage.findQuickstartCards")
            val findQuickstartCardsRequest = moshi.deserializeJson<FindCardsRequest>(data)
            if (findQuickstartCardsRequest != null) {
                val quickstartCards = arrayListOf<DashboardCard>()
                // takeIf yields null for providers whose kind was not requested, and orEmpty turns
                // that into no cards. Only requested kinds contribute.
                for (cardProvider in cardProviders)
                    quickstartCards.addAll(cardProvider.takeIf { it.kind in findQuickstartCardsRequest.kinds }?.getCards().orEmpty())
                for (card in quickstartCards) {
                    // A card without a rank preference id keeps whatever rank it already had. A
                    // saved rank, when found, overwrites it.
                    val rankScopeId = card.getPreferenceIdForRank()
                    if (rankScopeId != null) {
                        dashboardPreferences.getRank(card.kind, rankScopeId)?.let { rank ->
                            card.rank = rank
                        }
                    }
                }
                // Cards without a saved rank fall back to a fixed order by kind
                val sortedQuickstartCards = quickstartCards.sortedBy { it.rank ?: defaultRank(it.kind) }
                moshi.serializeJson(FindCardsResponse(cards = sortedQuickstartCards))
            } else
                Result.failure(UnsupportedOperationException("Invalid request data"))
        }

        logosInterop.addRequestHandler("logos.homePage.findGetStartedCards") { data ->
            Log.i(TAG, "Received request logos.homePage.findGetStartedCards")
            // Uses the same provider filtering as the quickstart request but applies no ranking or
            // sorting, so cards keep cardProviders order.
            val findQuickstartCardsRequest = moshi.deserializeJson<FindCardsRequest>(data)
            if (findQuickstartCardsRequest != null) {
                val quickstartCards = arrayListOf<DashboardCard>()
                for (cardProvider in cardProviders)
                    quickstartCards.addAll((cardProvider.takeIf { it.kind in findQuickstartCardsRequest.kinds }?.getCards().orEmpty()))
                moshi.serializeJson(FindCardsResponse(cards = quickstartCards))
            } else
                Result.failure(UnsupportedOperationException("Invalid request data"))
        }

        logosInterop.addRequestHandler("logos.homePage.findBanner") { _ ->
            Log.i(TAG, "Received request logos.homePage.findBanner")
            // A success is serialized with an adapter for GetAppBannerResponseDto. A failure hands
            // its exception on as the reply.
            val result = interopHandler.findBanner()
            if (result.isSuccess) {
                val dto = result.getOrNull()
                val json = moshi.adapter(GetAppBannerResponseDto::class.java).toJson(dto)
                Result.success(json)
            } else {
                Result.failure(result.exceptionOrNull()!!)
            }
        }

        logosInterop.addRequestHandler("logos.homePage.findExploreCards") { data ->
            Log.i(TAG, "Received request logos.homePage.findExploreCards")
            val findExploreCardsRequest = moshi.deserializeJson<FindCardsRequest>(data)
            if (findExploreCardsRequest != null) {
                // Locked means the license does not unlock Explore settings. The same flag goes to
                // each matching provider for both its feeds and its cards.
                val isDashboardLocked = !licenseManager.isDashboardExploreSettingsUnlocked()
                val toggleableFeeds = mutableListOf<HomePageFeed>()
                val providerCards = mutableListOf<DashboardCard>()
                for (cardProvider in cardProviders) {
                    if (cardProvider.kind in findExploreCardsRequest.kinds) {
                        val feeds = cardProvider.getToggleableFeeds(isDashboardLocked)
                        toggleableFeeds.addAll(feeds)
                        val cards = cardProvider.getCards(isDashboardLocked)
                        providerCards.addAll(cards)
                    }
                }
                // Cards and toggleable feeds from all matching providers are returned together in
                // one response.
                val findCardsResponse = FindCardsResponse(
                    cards = providerCards,
                    settings = ExploreSectionSettings(toggleableFeeds)
                )
                moshi.serializeJson(findCardsResponse)
            } else
                Result.failure(UnsupportedOperationException("Invalid request data"))
        }
        // Replies with the license manager's current unlock state as a JSON boolean.
        logosInterop.addRequestHandler("logos.homePage.getCanShowBannerOption") { _ ->
            moshi.serializeJson(licenseManager.isBannerSettingsUnlocked())
        }

        logosInterop.addRequestHandler("logos.homePage.getCanShowExploreSettingOption") { _ ->
            Log.i(TAG, "Received request logos.homePage.getCanShowExploreSettingOption")
            moshi.serializeJson(licenseManager.isDashboardExploreSettingsUnlocked())
        }

        // Always answers false, regardless of license or settings.
        logosInterop.addRequestHandler("logos.homePage.getCanShowWizardCard") { _ ->
            moshi.serializeJson(false)
        }

        // Always answers true.
        logosInterop.addRequestHandler("logos.homePage.getCanEnableGetStarted") { _ ->
            moshi.serializeJson(true)
        }

        // Runs after this class's handlers are registered. Each provider then adds its own
        // handlers to the same logosInterop.
        setupCardProviders()
        // collectLatest would cancel a still-running block on a new signal, but
        // updateUpsellMessage only launches a coroutine and returns. Earlier updates therefore run
        // to completion.
        coroutineScope.launch {
            licenseManager.licensesChangedSignal.collectLatest { updateUpsellMessage() }
        }
    }

    // Only unregisters the preferences listener. Handlers on logosInterop and coroutines already
    // launched in coroutineScope are left as they are.
    override fun close() {
        preferencesManager.removePreferencesChangedListener(preferencesChangedListener)
    }

    // Suspends in the caller's coroutine and runs the two providers one after the other, unlike
    // prayerListsChanged, which launches and returns at once.
    suspend fun readingPlansChanged(
        modifiedItemIds: List<String>,
        addedItemIds: List<String>,
        deletedItemIds: List<String>,
    ) {
        dashboardReadingPlansCardProvider.readingPlansChanged()
        specificReadingPlanCardProvider.readingPlanDocumentsChanged(modifiedItemIds, addedItemIds, deletedItemIds)
    }

    // Returns immediately. The provider update runs later in coroutineScope.
    fun prayerListsChanged(
        modifiedItemIds: List<String>,
        addedItemIds: List<String>,
        deletedItemIds: List<String>,
    ) {
        coroutineScope.launch {
            prayerListCardProvider.prayerListsChanged(modifiedItemIds, addedItemIds, deletedItemIds)
        }
    }

    // Reads the current upsell message. It sends the message text and the URL of the first
    // marketing info, with either left null when missing, plus the app edition, to the page. The
    // page's reply is ignored.
    fun updateUpsellMessage() {
        coroutineScope.launch {
            val upsellMessageDto = logosStoreRepository.dashboardUpsellMessage.value

            val messageText = upsellMessageDto?.messageText
            val marketingInfo = upsellMessageDto?.marketingInfos?.firstOrNull()
            val upsellButtonUrl = marketingInfo?.marketingURL

            val subscriptionChangedRequest = SubscriptionDataChangedRequestDto(
                getAppEditionForInterop(), messageText, upsellButtonUrl, false)

            val json = moshi.adapter(SubscriptionDataChangedRequestDto::class.java).toJson(subscriptionChangedRequest)
            logosInterop.sendRequest("logos.homePage.subscriptionDataChanged", json) { _ -> }
        }
    }

    // The interop handler is asked first, then each card provider in cardProviders order. The
    // first one to return true claims the URL and stops the search.
    fun handleUrl(url: String, context: Context): Boolean {
        if (interopHandler.handleUrl(url))
            return true

        for (cardProvider in cardProviders.orEmpty()) {
            if (cardProvider.handleUrl(url, context))
                return true
        }
        return false
    }

    // Takes only the view-bound arguments; everything else comes from injection.
    interface Factory {
        fun create(
            webView: WebView,
            interopHandler: DashboardInteropHandler,
            coroutineScope: CoroutineScope,
            fragmentManager: FragmentManager,
            savedLayoutsViewModel: SavedLayoutsViewModel
        ): DashboardInterop
    }

    // All providers are added before any registers handlers, and registration follows the same
    // order as the adds.
    private fun setupCardProviders() {
        cardProviders.add(appMessageCardProvider)
        cardProviders.add(customLayoutCardProvider)
        cardProviders.add(dailyDevotionalCardProvider)
        cardProviders.add(lectionaryCardProvider)
        cardProviders.add(prayerListCardProvider)
        cardProviders.add(quickStartLayoutCardProvider)
        cardProviders.add(tichCardProvider)
        cardProviders.add(verseOfTheDayCardProvider)
        cardProviders.add(dashboardReadingPlansCardProvider)
        cardProviders.add(specificReadingPlanCardProvider)

        for (cardProvider in cardProviders) {
            cardProvider.registerHandlers()
        }
    }

    // Builds the initialization data on the IO dispatcher, so the helper's work stays off the
    // caller's thread.
    private suspend fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> = withContext(ioDispatcher) {
        DashboardInteropInitDataRequest(request, this@DashboardInterop).run()
    }

    // Null data or JSON that decodes to null gives a failure with UnsupportedOperationException.
    // Malformed JSON makes fromJson throw instead.
    private fun createGetInitializeDataRequestHandler(): suspend (String?) -> Result<String> = { data ->
        val request = data?.let { moshi.adapter(GetInitializationDataComponentInteropRequestDto::class.java).fromJson(it) }
        request?.let { handleInitDataRequest(it) } ?: Result.failure(UnsupportedOperationException("Unknown"))
    }

    // Only the Logos product family asks MobileReaderApi for ownership. Other families and failed
    // calls give null, AppEdition.unknown is also reported as null, and any other edition is sent
    // as its toString().
    internal suspend fun getAppEditionForInterop(): String? {
        val appEdition = when (productConfiguration.productFamily) {
            ProductFamily.Logos -> {
                val requestDto = GetOwnershipRequestDto(applicationFamily = ApplicationFamily.Logos)
                val responseDto = mobileReaderApi.getOwnership(requestDto).getOrNull()
                responseDto?.appEdition
            }
            else -> null
        }
        return if (appEdition == AppEdition.unknown) {
            null
        } else {
            appEdition?.toString()
        }
    }

    // An unauthenticated account gets no quickstart kinds. Otherwise online kinds are removed when
    // offline and advanced-only kinds are removed in NORMAL mode.
    internal fun getSupportedQuickstartCardKinds(): List<CardKind> {
        if (!accountsRepository.isAuthenticated) return emptyList()

        val unsupportedCardKinds = mutableSetOf<CardKind>()
        val connected = network.isConnected()
        if (!connected) unsupportedCardKinds.addAll(onlineCardKinds)
        if (settingsModel.getAppMode() == AppMode.NORMAL)
            unsupportedCardKinds.addAll(advancedModeOnlyCardKinds)

        return (supportedQuickstartCardKinds - unsupportedCardKinds).toList()
    }

    // Unlike the quickstart and Get Started lists, this does not check authentication, so
    // signed-out users still get Explore kinds.
    internal fun getSupportedExploreCardKinds(): List<CardKind> {
        val unsupportedCardKinds = mutableSetOf<CardKind>()
        val connected = network.isConnected()
        if (!connected) unsupportedCardKinds.addAll(onlineCardKinds)

        return (supportedExploreCardKinds - unsupportedCardKinds).toList()
    }

    // readingPlans is not an online kind, so the result is [readingPlans] when authenticated and
    // empty otherwise.
    internal fun getSupportedGetStartedCardKinds(): List<CardKind> {
        if (!accountsRepository.isAuthenticated) return emptyList()

        val unsupportedCardKinds = mutableSetOf<CardKind>()
        val connected = network.isConnected()
        if (!connected) unsupportedCardKinds.addAll(onlineCardKinds)

        return (supportedGetStartedCardKinds - unsupportedCardKinds).toList()
    }

    // Used as the sort key for quickstart cards without a rank: partnerBranding sorts at 0,
    // overviewVideo at 1, and every other kind at Int.MAX_VALUE. sortedBy is stable, so ties keep
    // cardProviders order.
    internal fun defaultRank(cardKind: CardKind) = when (cardKind) {
        CardKind.partnerBranding -> 0
        CardKind.overviewVideo -> 1
        else -> Int.MAX_VALUE
    }

    // Function to recursively convert a JSONObject to a Map
    internal fun JSONObject.toDeepMap(): Map<String, Any?> {
        // opt returns JSONObject.NULL for JSON null, and that is mapped to a Kotlin null.
        // associateWith keeps the iteration order of keys(), and an empty object gives an empty
        // map.
        return keys().asSequence().associateWith { key ->
            when (val value = opt(key)) {
                is JSONObject -> value.toDeepMap()
                is JSONArray -> value.toList()
                JSONObject.NULL -> null
                else -> value
            }
        }
    }

    // Function to recursively convert a JSONArray to a List
    internal fun JSONArray.toList(): List<Any?> {
        // Walks indices 0 until length() with get(). An empty array gives an empty list, and JSON
        // null entries become null.
        return (0 until length()).map { index ->
            when (val value = get(index)) {
                is JSONObject -> value.toDeepMap()
                is JSONArray -> value.toList()
                JSONObject.NULL -> null
                else -> value
            }
        }
    }

    companion object {
        /**
         * Evaluates to the simple class name and tags every log line in this class.
         */
        internal val TAG = DashboardInterop::class.java.simpleName
    }
}
