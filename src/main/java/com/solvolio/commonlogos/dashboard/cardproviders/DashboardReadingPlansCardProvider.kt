/*
 * Backs the home page's reading plans card and answers the card's web requests and events that
 * arrive through logosInterop. registerHandlers binds each message name. Request handlers return a
 * Result to the page, while event handlers return nothing and launch their work on coroutineScope.
 * Card content comes from readingPlansApi and falls back to an empty state, and later changes are
 * pushed to the page through publishCardChangedSoon. IDs may arrive with or without the
 * "Document:ReadingPlan:" prefix: server calls get the bare ID, and repository lookups and
 * navigation get the prefixed one.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log
import androidx.fragment.app.FragmentManager
import com.lansavio.logosdocumentsreadingplansv4.EmptyStateDashboardCardDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanRequestDto
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.readingplan.ReadingPlanSelectionEnabler
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerNavigationTab
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerNavigationYoursView
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelArguments
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.resourcedisplay.buildReadingFeatureArgumentsFromTextRange
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetStartedReadingPlansCard
import com.solvolio.data.network.readingplansapiv4.client.TrackingReadingPlansApiClient
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi
import com.solvolio.data.xamarin.readingplansapi.models.GetDashboardCardRequestDto
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.main.Tab
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * readingPlansApiV4Client is a plain constructor parameter whose only use is to build
 * trackingReadingPlansApiV4Client.
 */
class DashboardReadingPlansCardProvider(
    internal val logosInterop: LogosInterop,
    private val coroutineScope: CoroutineScope,
    private val fragmentManager: FragmentManager,
    internal val moshi: Moshi,
    private val readingPlansApi: ReadingPlansApi,
    readingPlansApiV4Client: ReadingPlansApiClient,
    private val readingPlansRepository: ReadingPlansRepository,
    private val dashboardPreferences: IDashboardPreferences,
    private val syncManager: SyncManagerBase,
    private val screenNavigator: ScreenNavigator,
    internal val workspaceManager: IWorkspaceManager,
    internal val keyValueStore: KeyValueStore,
    internal val visualFilterManager: VisualFilterManager
) : IDashboardCardProvider {
    /**
     * create takes only the three screen-bound values, so the implementation must supply every
     * other constructor argument.
     */
    interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
            fragmentManager: FragmentManager
        ): DashboardReadingPlansCardProvider
    }

    /**
     * Payload of the documentChanged event, carrying a card freshly built by buildCard.
     */
    @JsonClass(generateAdapter = true)
    data class ReadingPlansDocumentChangedDto(
        val card: GetStartedReadingPlansCard
    )

    /**
     * Body shared by the join, startGroupTemplate, dismiss, openPlan and openReading messages;
     * documentId may or may not carry the prefix.
     */
    @JsonClass(generateAdapter = true)
    data class DocumentIdRequestDto(
        val documentId: String
    )

    /**
     * Body of startFeaturedReadingPlan; templateId goes to the wizard unchanged, with no prefix
     * handling.
     */
    @JsonClass(generateAdapter = true)
    data class TemplateIdRequestDto(
        val templateId: String
    )

    /**
     * Body of openManager; a missing or unparseable yoursView opens the manager with no tab
     * chosen.
     */
    @JsonClass(generateAdapter = true)
    data class OpenManagerRequestDto(
        val yoursView: String? = null
    )

    override val kind = CardKind.readingPlans

    /**
     * The wrapped block rebuilds the whole card, calling the server each time, and sends it as
     * JSON; it is only reached through publishCardChangedSoon's callSoon.
     */
    private val publishCardChangedCaller = DispatcherCaller(1000L) {
        coroutineScope.launch {
            val card = buildCard()
            logosInterop.sendEvent(
                "logos.homePage.readingPlans.documentChanged",
                moshi.adapter(ReadingPlansDocumentChangedDto::class.java).toJson(ReadingPlansDocumentChangedDto(card))
            )
        }
    }

    /**
     * Wraps the v4 client so that document creation through it is tracked with the DASHBOARD
     * context.
     */
    internal val trackingReadingPlansApiV4Client =
        TrackingReadingPlansApiClient(readingPlansApiV4Client, DocumentCreated.Context.DASHBOARD)

    override fun registerHandlers() {
        // A body that fails to decode is answered with an "Invalid request" failure. Inside
        // runCatching, any exception, including the one getOrThrow raises for a failed join,
        // becomes Result.failure; success answers with a null payload.
        logosInterop.addRequestHandler("logos.homePage.readingPlans.joinGroupPlan") { body ->
            val requestDto = moshi.decode<DocumentIdRequestDto>(body) ?: return@addRequestHandler Result.failure(
                IllegalArgumentException("Invalid request")
            )
            val groupPlanId = idWithoutPrefix(requestDto.documentId)
            runCatching {
                trackingReadingPlansApiV4Client.joinGroupReadingPlan(
                    JoinGroupReadingPlanRequestDto(documentId = groupPlanId)
                ).getOrThrow()
                val fullDocumentId = documentIdWithPrefix(groupPlanId)
                // A timeout here only logs, so navigation still runs; navigateToReading then falls
                // back to navigateToPlan when the repository has no details.
                awaitReadingPlanSync(fullDocumentId)
                navigateToReading(fullDocumentId)
            }.fold(
                onSuccess = { Result.success(null) },
                onFailure = { Result.failure(it) }
            )
        }

        // Same shape as joinGroupPlan, but the server creates a new plan from the template and
        // returns its ID.
        logosInterop.addRequestHandler("logos.homePage.readingPlans.startGroupTemplatePlan") { body ->
            val requestDto = moshi.decode<DocumentIdRequestDto>(body) ?: return@addRequestHandler Result.failure(
                IllegalArgumentException("Invalid request")
            )
            val templateId = idWithoutPrefix(requestDto.documentId)
            runCatching {
                val response = trackingReadingPlansApiV4Client.startGroupTemplatePlan(
                    StartGroupTemplatePlanRequestDto(documentId = templateId, today = todayIsoString())
                ).getOrThrow()
                // A response without documentId is turned into an IllegalStateException, which the
                // fold reports as a failure.
                val documentId = response.documentId
                    ?: throw IllegalStateException("Missing documentId from startGroupTemplatePlan response")
                // The returned ID is normalized here whether or not the server already prefixed
                // it.
                val fullDocumentId = documentIdWithPrefix(documentId)
                awaitReadingPlanSync(fullDocumentId)
                navigateToReading(fullDocumentId)
            }.fold(
                onSuccess = { Result.success(null) },
                onFailure = { Result.failure(it) }
            )
        }

        // Answers success as soon as the wizard is launched, before any plan exists; the creation
        // callback runs later.
        logosInterop.addRequestHandler("logos.homePage.readingPlans.startFeaturedReadingPlan") { body ->
            val requestDto = moshi.decode<TemplateIdRequestDto>(body) ?: return@addRequestHandler Result.failure(
                IllegalArgumentException("Invalid request")
            )
            CreateReadingPlanWizardAppCommand(
                screenNavigator = screenNavigator,
                analyticsContext = ReadingPlanLaunchedCreationWizard.Context.DASHBOARD,
                templateId = requestDto.templateId,
                onReadingPlanCreated = { documentId, _ ->
                    coroutineScope.launch {
                        // The sync comes first so that navigateToPlan can find the new plan's
                        // title in the repository; the publish refreshes the card in parallel.
                        syncReadingPlanDocuments()
                        publishCardChangedSoon()
                        navigateToPlan(documentIdWithPrefix(documentId))
                    }
                }
            ).execute()

            Result.success(null)
        }

        // Being an event, a malformed body is silently ignored rather than reported.
        logosInterop.addEventHandler("logos.homePage.readingPlans.dismissGroupPlan") { body ->
            val requestDto = moshi.decode<DocumentIdRequestDto>(body) ?: return@addEventHandler
            val groupPlanId = idWithoutPrefix(requestDto.documentId)
            // Dismiss, sync and publish run in this order so that the rebuilt card reflects the
            // dismissal.
            coroutineScope.launch {
                dismissGroupPlan(groupPlanId)
                syncReadingPlanDocuments()
                publishCardChangedSoon()
            }
        }

        logosInterop.addEventHandler("logos.homePage.readingPlans.exploreReadingPlans") {
            openReadingPlansList(
                ReadingPlanManagerPanelArguments(tab = ReadingPlanManagerNavigationTab.EXPLORE)
            )
        }

        // Same flow as startFeaturedReadingPlan, without a template.
        logosInterop.addEventHandler("logos.homePage.readingPlans.createReadingPlan") { _ ->
            CreateReadingPlanWizardAppCommand(
                screenNavigator = screenNavigator,
                analyticsContext = ReadingPlanLaunchedCreationWizard.Context.DASHBOARD,
                onReadingPlanCreated = { documentId, _ ->
                    coroutineScope.launch {
                        syncReadingPlanDocuments()
                        publishCardChangedSoon()
                        navigateToPlan(documentIdWithPrefix(documentId))
                    }
                }
            ).execute()
        }

        logosInterop.addEventHandler("logos.homePage.readingPlans.openPlan") { body ->
            val requestDto = moshi.decode<DocumentIdRequestDto>(body) ?: return@addEventHandler
            coroutineScope.launch {
                navigateToPlan(documentIdWithPrefix(requestDto.documentId))
            }
        }

        logosInterop.addEventHandler("logos.homePage.readingPlans.openReading") { body ->
            val requestDto = moshi.decode<DocumentIdRequestDto>(body) ?: return@addEventHandler
            coroutineScope.launch {
                navigateToReading(documentIdWithPrefix(requestDto.documentId))
            }
        }

        // The body may be absent. When yoursView parses, the YOURS tab opens on that view; when it
        // is null or unknown, both tab and view are null.
        logosInterop.addEventHandler("logos.homePage.readingPlans.openManager") { body ->
            val requestDto = moshi.decode<OpenManagerRequestDto>(body)
            val yoursView = requestDto?.yoursView
                ?.let { ReadingPlanManagerNavigationYoursView.tryParse(it) }
            val tab = if (yoursView != null) {
                ReadingPlanManagerNavigationTab.YOURS
            } else {
                null
            }
            openReadingPlansList(
                ReadingPlanManagerPanelArguments(
                    tab = tab,
                    yoursView = yoursView
                )
            )
        }
    }

    /**
     * The "readingPlans" key matches the id that buildCard gives the card.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        return if (dashboardPreferences.isRemoved(kind, "readingPlans")) {
            emptyList()
        } else {
            listOf(buildCard())
        }
    }

    /**
     * Only schedules a publish; the card is rebuilt when the caller's block runs.
     */
    suspend fun readingPlansChanged() {
        publishCardChangedSoon()
    }

    /**
     * If the server call fails, or getOrThrow raises, the method logs and returns an empty-state
     * card with an empty list and a null nonEmpty, so getCards never throws because of it.
     */
    internal suspend fun buildCard(): GetStartedReadingPlansCard {
        val dashboardCardResult = runCatching {
            readingPlansApi.getDashboardCard(
                GetDashboardCardRequestDto(today = todayIsoString())
            ).getOrThrow().dashboardCard
        }
        val dashboardCard = dashboardCardResult.getOrNull()

        if (dashboardCard != null) {
            return GetStartedReadingPlansCard(
                kind = kind,
                id = "readingPlans",
                empty = dashboardCard.empty,
                nonEmpty = dashboardCard.nonEmpty
            )
        }

        Log.w(
            TAG,
            "Failed to build reading plans card from MobileReader; returning empty state.",
            dashboardCardResult.exceptionOrNull()
        )

        return GetStartedReadingPlansCard(
            kind = kind,
            id = "readingPlans",
            empty = EmptyStateDashboardCardDto(emptyList()),
            nonEmpty = null
        )
    }

    internal fun publishCardChangedSoon() {
        publishCardChangedCaller.callSoon()
    }

    /**
     * Runs on the IO dispatcher. An exception counts as a failed sync through getOrDefault(false),
     * and failure is only logged, so callers go on with possibly stale repository data.
     */
    internal suspend fun syncReadingPlanDocuments() {
        val syncSucceeded = withContext(Dispatchers.IO) {
            runCatching {
                syncManager.syncNowSynchronous(listOf("ReadingPlanSyncItem"))
            }.getOrDefault(false)
        }
        if (!syncSucceeded) {
            Log.w(TAG, "Reading plan sync refresh failed; dashboard card data may be stale.")
        }
    }

    // Syncs and polls the repository until the plan appears locally, up to 10 attempts one second apart.
    private suspend fun awaitReadingPlanSync(fullDocumentId: String) {
        // any stops at the first attempt that finds the plan. For example, a plan found on attempt
        // 2 costs three syncs and two delays, while a plan never found costs ten syncs and nine
        // delays, because the last attempt skips its delay.
        val found = (0 until 10).any { attempt ->
            syncReadingPlanDocuments()
            val repoResult = readingPlansRepository.getReadingPlan(fullDocumentId)
            val repoDto = repoResult.getOrNull()
            if (repoDto != null) {
                return@any true
            }
            if (attempt < 9) {
                delay(1000)
            }
            false
        }

        if (!found) {
            Log.w(TAG, "Reading plan $fullDocumentId did not sync after 10 attempts.")
        }
    }

    /**
     * The repository read happens on the caller's dispatcher, and the tab switch and command run
     * on Main. An unknown plan still opens, with an empty title.
     */
    internal suspend fun navigateToPlan(fullDocumentId: String) {
        val details = readingPlansRepository.getReadingPlan(fullDocumentId).getOrNull()
        withContext(Dispatchers.Main) {
            screenNavigator.selectTab(Tab.READ)
            ReadingPlanAppCommand(
                screen = "READING_PLAN_DOCUMENT",
                readingPlanId = fullDocumentId,
                readingPlanTitle = details?.title ?: ""
            ).execute()
        }
    }

    /**
     * Opens the first reading of the plan's current session. If the plan, session or readings are
     * missing, or no arguments can be built, it opens the plan page instead.
     */
    internal suspend fun navigateToReading(fullDocumentId: String) {
        val details = readingPlansRepository.getReadingPlan(fullDocumentId).getOrNull()
        val firstReading = details?.currentSession?.readings?.firstOrNull()
        val readingArguments = firstReading?.let {
            buildReadingFeatureArgumentsFromTextRange(it.resourceId, it.textRange, it.reference)
        }
        withContext(Dispatchers.Main) {
            if (readingArguments == null || firstReading == null) {
                navigateToPlan(fullDocumentId)
            } else {
                screenNavigator.selectTab(Tab.READ)
                // The selection is enabled for the reading's resource and the prefixed plan ID
                // before routing opens the reading.
                ReadingPlanSelectionEnabler.enable(keyValueStore, visualFilterManager.readingPlanUserVisualFilter, firstReading.resourceId, fullDocumentId)
                workspaceManager.route(readingArguments, OpenLocation.SIMILAR)
            }
        }
    }

    /**
     * The tracker event is sent on the calling thread; the section navigation is posted to Main,
     * with the arguments passed as their dictionary's string form.
     */
    private fun openReadingPlansList(arguments: ReadingPlanManagerPanelArguments) {
        TrackerUtility.sendEvent("Drawer", "Reading Plan Manager")
        coroutineScope.launch(Dispatchers.Main) {
            workspaceManager.navigateOrAddSection(arguments.toParametersDictionary().toString())
        }
    }

    /**
     * "abc" becomes "Document:ReadingPlan:abc", and an already-prefixed ID is returned unchanged,
     * so calling this twice is harmless.
     */
    internal fun documentIdWithPrefix(syncId: String): String {
        return if (syncId.startsWith("Document:ReadingPlan:")) {
            syncId
        } else {
            "Document:ReadingPlan:$syncId"
        }
    }

    /**
     * Inverse of documentIdWithPrefix: "Document:ReadingPlan:abc" becomes "abc", and a bare ID
     * passes through.
     */
    private fun idWithoutPrefix(documentId: String): String {
        return if (documentId.startsWith("Document:ReadingPlan:")) {
            documentId.removePrefix("Document:ReadingPlan:")
        } else {
            documentId
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd in the device's default time zone; Locale.US keeps
     * the digits ASCII whatever the user's locale.
     */
    private fun todayIsoString(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date())
    }

    companion object {
        /**
         * Tag for every warning this class logs.
         */
        internal val TAG: String = DashboardReadingPlansCardProvider::class.java.simpleName
    }
}
