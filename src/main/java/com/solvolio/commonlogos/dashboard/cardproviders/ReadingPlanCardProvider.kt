/*
 * Supplies reading plan cards to a dashboard web page and answers that page's reading plan
 * requests and events through a LogosInterop bridge. When an instance is built it starts one
 * asynchronous load of all reading plans in the given scope, and card listing and options reuse
 * that single result. Catch-up, opening a plan and change notices go to the repository directly,
 * so they see current data. Handlers are reachable only after registerHandlers adds them.
 * readingPlansChanged pushes documentChanged requests back to the page, and navigation to a plan
 * always runs its command on the main dispatcher.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.solvolio.commonlogos.dashboard.getLocalImageUrlForTemplate
import com.solvolio.commonlogos.dashboard.toReadingPlanCard
import com.solvolio.commonlogos.dashboard.toReadingPlanTemplateDto
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.core.android.network.Network
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetCardsRequest
import com.solvolio.data.dashboard.models.GetReadingPlanOptionsResponse
import com.solvolio.data.dashboard.models.OpenReading
import com.solvolio.data.dashboard.models.ReadingPlanCard
import com.solvolio.data.dashboard.models.ReadingPlanCatchUpRequest
import com.solvolio.data.dashboard.models.ReadingPlanDocumentChanged
import com.solvolio.data.dashboard.models.StartNewPredefinedReadingPlansRequest
import com.solvolio.data.dashboard.models.StartNewPredefinedReadingPlansResponse
import com.solvolio.data.readingplans.ReadingPlanUtilities.getIdWithoutPrefix
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanTemplateDto
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.navigation.IScreenNavigator
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.WorkspaceScreen
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The three assisted values come from Factory.create for each dashboard; the other dependencies
 * are injected.
 */
class ReadingPlanCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    @Assisted private val fragmentManager: FragmentManager,
    private val moshi: Moshi,
    private val readingPlansRepository: ReadingPlansRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val dashboardPreferences: IDashboardPreferences,
    private val network: Network,
    private val keyLinkManager: IKeyLinkManager,
    private val screenNavigator : IScreenNavigator
) : IDashboardCardProvider {

    /**
     * This runs once, as soon as the provider is constructed, and the val is never replaced. Later
     * awaits return the same snapshot, so plans added after construction do not appear in
     * getRequestedCards or getOptions.
     */
    private val deferredReadingPlansResult = coroutineScope.async {
        readingPlansRepository.getAllReadingPlans()
    }

    /**
     * Used as the key when asking dashboardPreferences whether a card was removed, and stamped on
     * every card built here.
     */
    override val kind = CardKind.readingPlan

    override fun registerHandlers() {
        // Returns a failure when the payload is null or yields no ID, or when catchUp returns
        // null; otherwise the refreshed card is returned as JSON.
        logosInterop.addRequestHandler(
            "logos.homePage.readingPlan.catchUp"
        ) {
            Log.i(TAG, "Received request logos.homePage.readingPlan.catchUp")
            val requestData =
                it?.let {
                    moshi.adapter(ReadingPlanCatchUpRequest::class.java).fromJsonWithExceptionLog(
                        it,
                    )
                }

            val documentId = requestData?.id
            if (documentId == null) {
                Log.w(
                    TAG,
                    "Received null documentId in logos.homePage.readingPlan.catchUp",
                )
                return@addRequestHandler Result.failure(Throwable("Document ID is null"))
            }
            val response = catchUp(documentId)
            if (response == null) {
                return@addRequestHandler Result.failure(Throwable("Reading plan catch up failed"))
            }
            Result.success(moshi.adapter(ReadingPlanCard::class.java).toJson(response))
        }

        // The payload is ignored, and this handler always succeeds; offline it still returns the
        // removed cards, but no templates.
        logosInterop.addRequestHandler(
            "logos.homePage.readingPlan.getOptions"
        ) {
            Log.i(TAG, "Received request logos.homePage.readingPlan.getOptions")
            val response = getOptions()
            Result.success(moshi.adapter(GetReadingPlanOptionsResponse::class.java).toJson(response))
        }

        // showRemovedReadingPlans is true, so cards the user removed are still returned when the
        // page asks for them by ID. An empty ids list becomes an empty set, which
        // getRequestedCards treats as every plan that is not completed.
        logosInterop.addRequestHandler(
            "logos.homePage.readingPlan.getCards"
        ) {
            Log.i(TAG, "Received request logos.homePage.readingPlan.getCards")
            val requestData =
                it?.let {
                    moshi.adapter(GetCardsRequest::class.java).fromJsonWithExceptionLog(
                        it,
                    )
                }

            if (requestData?.ids == null) {
                return@addRequestHandler Result.failure(Throwable("No IDs requested."))
            }

            val cards = getRequestedCards(requestData.ids.toSet(), showRemovedReadingPlans = true)
            Result.success(moshi.adapter(List::class.java).toJson(cards))
        }

        // Templates that cannot be loaded or created are dropped, so the response can hold fewer
        // cards than there were requested template IDs.
        logosInterop.addRequestHandler(
            "logos.homePage.readingPlan.startNewPredefinedPlans",
        ) {
            Log.i(
                TAG,
                "Received request logos.homePage.readingPlan.startNewPredefinedPlans",
            )
            val requestData =
                it?.let {
                    moshi
                        .adapter(StartNewPredefinedReadingPlansRequest::class.java)
                        .fromJsonWithExceptionLog(it)
                }

            if (requestData == null) {
                return@addRequestHandler Result.failure(Throwable("Invalid request data."))
            }

            val response =
                startNewPredefinedPlans(requestData)
                    .let {
                        StartNewPredefinedReadingPlansResponse(readingPlanCards = it)
                    }

            Result.success(
                moshi.adapter(StartNewPredefinedReadingPlansResponse::class.java).toJson(response),
            )
        }

        // The wizard callback passes a null resourceId to goToReadingPlan, so a newly created plan
        // always opens as the plan document rather than a session; a null title becomes an empty
        // string.
        logosInterop.addEventHandler("logos.homePage.readingPlan.startNew") {
            Log.i(TAG, "Received event logos.homePage.readingPlan.startNew")
            CreateReadingPlanWizardAppCommand(
                fragmentManager,
                obtainedByDashboard = ReadingPlanLaunchedCreationWizard.Context.DASHBOARD,
            ) { newReadingPlanId, newReadingPlanTitle ->
                coroutineScope.launch {
                    goToReadingPlan(
                        readingPlanId = newReadingPlanId,
                        title = newReadingPlanTitle ?: "",
                        resourceId = null,
                    )
                }
            }.execute()
        }

        // Parsing happens inside the launched coroutine, and a null or unparsed payload does
        // nothing, with no reply.
        logosInterop.addEventHandler("logos.homePage.readingPlan.openReading") {
            Log.i(TAG, "Received request logos.homePage.readingPlan.openReading")
            coroutineScope.launch {
                val requestData =
                    it?.let {
                        moshi.adapter(OpenReading::class.java).fromJsonWithExceptionLog(it)
                    }
                requestData?.let { openReadingPlan(it) }
            }
        }
    }

    /**
     * The flag is not used; the default empty ID set selects every plan, and removed cards are
     * excluded.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> =
        getRequestedCards()

    /**
     * Notices go out in this order: modified, then added, then deleted, one request per ID. For
     * example, one modified ID and one deleted ID send (false, false) and then (false, true). A
     * deleted ID produces a notice only if the repository still returns its summary.
     */
    suspend fun readingPlansChanged(
        modifiedItemIds: List<String>,
        addedItemIds: List<String>,
        deletedItemIds: List<String>,
    ) {
        for (syncDocumentId in modifiedItemIds) {
            updateReadingPlanCard(syncDocumentId, false, false)
        }
        for (syncDocumentId in addedItemIds) {
            updateReadingPlanCard(syncDocumentId, true, false)
        }
        for (syncDocumentId in deletedItemIds) {
            updateReadingPlanCard(syncDocumentId, false, true)
        }
    }

    /**
     * If the shared load failed, the result is empty. An empty cardIds set means no ID filter;
     * otherwise IDs are compared after getIdWithoutPrefix. Completed plans are always left out,
     * and plans with a null resourceId are logged and skipped.
     */
    private suspend fun getRequestedCards(cardIds: Set<String> = setOf(), showRemovedReadingPlans: Boolean = false): List<DashboardCard> {
        val readingPlans = deferredReadingPlansResult.await().getOrNull() ?: return emptyList()
        val cards = readingPlans
            .filter { cardIds.isEmpty() || cardIds.contains(getIdWithoutPrefix(it)) }
            .filter{!it.isPlanCompleted}
            .map {
                // The resource info is looked up before the removal check, so it is also fetched
                // for plans that are then dropped.
                val info = libraryCatalog.getResourceInfo(it.resourceId, ResourceFieldSet.ALL_FIELDS)
                if (showRemovedReadingPlans || !dashboardPreferences.isRemoved(
                        kind, getIdWithoutPrefix(it))
                ) {
                    if (it.resourceId != null) {
                        it.toReadingPlanCard(info)
                    } else {
                        Log.w(TAG, "Reading plan '${it.title}' has null resource ID: ${it.id}")
                        null
                    }
                } else {
                    null
                }
            }.filterNotNull()
        return cards
    }

    /**
     * Unlike getRequestedCards, a failed load gives an empty list here instead of returning early,
     * and completed plans are not filtered out of the removed cards.
     */
    private suspend fun getOptions(): GetReadingPlanOptionsResponse {
        val readingPlans = deferredReadingPlansResult.await().getOrNull() ?: emptyList()
        val removedCards = readingPlans
            .filter { dashboardPreferences.isRemoved(kind, getIdWithoutPrefix(it)) }
            .map {
                // Removed cards carry only the kind, the ID and the title, with no readings, which
                // is enough for the page to offer restoring them.
                ReadingPlanCard(
                    kind = kind,
                    itemId = getIdWithoutPrefix(it),
                    title = it.title,
                    readings = emptyList(),
                )
            }
            .toList()

        // Templates come from the network, so when offline only the locally known removed cards
        // are returned.
        if (!network.isConnected) {
            return GetReadingPlanOptionsResponse(
                readingPlanOptionTemplates = emptyList(),
                removedCards = removedCards
            )
        }
        return GetReadingPlanOptionsResponse(
            readingPlanOptionTemplates =
                readingPlansRepository.getAllTemplates().getOrNull()?.mapNotNull { it.toReadingPlanTemplateDto() } ?: emptyList(),
                removedCards = removedCards)
    }

    /**
     * For each template ID, in request order, the template is fetched, turned into a DTO with the
     * requested ID and the fetched title, and used to create a plan. Each failed step returns null
     * for that template, and the template is then skipped.
     */
    private suspend fun startNewPredefinedPlans(startNew: StartNewPredefinedReadingPlansRequest): List<ReadingPlanCard> =
        startNew.templateIds.mapNotNull { templateId ->
            val templateDto = readingPlansRepository.getTemplate(templateId).getOrNull()?.let { ReadingPlanTemplateDto(templateId, it.title) }
                ?: return@mapNotNull null
            val title = templateDto.title
            // Only templates with an ID and a non-empty title are started
            if (templateDto.templateId == null || title.isNullOrEmpty()) return@mapNotNull null

            // Every plan started here uses the preferred Bible resource. The card's image URL is
            // built from both the template ID and the new plan's ID.
            readingPlansRepository.createReadingPlan(keyLinkManager.getPreferredBibleResourceId(), title, templateDto).getOrNull()?.let {
                ReadingPlanCard(
                    kind,
                    null,
                    getIdWithoutPrefix(it),
                    it.title,
                    1,
                    false,
                    null,
                    emptyList(),
                    getLocalImageUrlForTemplate(templateId, it.id),
                    false,
                )
            }
        }

    /**
     * Only the first reading's resourceId is used. If the plan cannot be fetched, nothing happens.
     */
    private suspend fun openReadingPlan(requestParam: OpenReading) {
        val syncDocumentId = getDocumentIdWithPrefix(requestParam.id)
        // sessionId comes from the stored plan's current session, not from the request, so a plan
        // with no current session opens as the whole document.
        val readingPlan = readingPlansRepository.getReadingPlan(syncDocumentId).getOrNull() ?: return
        val resourceId = requestParam.readings.firstOrNull()?.resourceId
        goToReadingPlan(
            readingPlanId = syncDocumentId,
            title = readingPlan.title,
            resourceId = resourceId,
            sessionId = readingPlan.currentSession?.id,
        )
    }

    private suspend fun goToReadingPlan(
        readingPlanId: String,
        title: String?,
        resourceId: String?,
        sessionId: String? = null,
    ) {

        // The app goes back to the workspace screen first, so the reading plan command runs on top
        // of the workspace.
        screenNavigator.goBackToScreen(WorkspaceScreen().name)

        // Open the current session's readings when possible, otherwise the plan document itself
        if (resourceId != null && libraryCatalog.isOpenableResourceId(resourceId) && sessionId != null) {
            withContext(Dispatchers.Main) {
                ReadingPlanAppCommand(
                    topic = "READING_PLAN_DOCUMENT_SESSION_READINGS",
                    readingPlanId = readingPlanId,
                    title = title,
                    sessionId = sessionId,
                ).execute()
            }
        } else {
            withContext(Dispatchers.Main) {
                ReadingPlanAppCommand(
                    topic = "READING_PLAN_DOCUMENT",
                    readingPlanId = readingPlanId,
                    title = title,
                ).execute()
            }
        }
    }

    /**
     * The result of repository catchUp is not checked. The plan is read back afterwards so that
     * the returned card reflects its state after catching up, or null when that read fails.
     */
    private suspend fun catchUp(readingPlanId: String): ReadingPlanCard? {
        val syncDocumentId = getDocumentIdWithPrefix(readingPlanId)
        readingPlansRepository.catchUp(syncDocumentId)
        val readingPlan = readingPlansRepository.getReadingPlan(syncDocumentId).getOrNull() ?: return null
        return readingPlan.toReadingPlanCard(libraryCatalog.getResourceInfo(readingPlan.resourceId, ResourceFieldSet.ALL_FIELDS))
    }

    private suspend fun updateReadingPlanCard(syncDocumentId: String, isNewReadingPlan: Boolean, isReadingPlanDeleted: Boolean) {
        val readingPlanId = getDocumentIdWithPrefix(syncDocumentId)
        val summary = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
        // Plans with a null or empty resourceId are skipped in the same way as missing ones, so no
        // notice is sent for them.
        if (summary == null || summary.resourceId.isNullOrEmpty()) {
            // if summary is null, then resource info cannot be obtained, so this is null-safe
            Log.w(TAG, "Reading plan summary not found for ID: $readingPlanId")
            return
        }
        val info = libraryCatalog.getResource(summary.resourceId, ResourceFieldSet.ALL_FIELDS)
        val readingPlanCard = summary.toReadingPlanCard(info)
        val readingPlanDocumentChanged = ReadingPlanDocumentChanged(
            summary.id,
            isNewReadingPlan,
            isReadingPlanDeleted,
            readingPlanCard
        )
        val json = moshi.adapter(ReadingPlanDocumentChanged::class.java).toJson(readingPlanDocumentChanged)
        // The empty callback means the page's reply to this notice is ignored.
        logosInterop.sendRequest("logos.homePage.readingPlan.documentChanged", json) {}
    }

    /**
     * The prefix is added only once. For example, "abc" becomes "Document:ReadingPlan:abc", and
     * "Document:ReadingPlan:abc" stays unchanged, so callers may pass either form.
     */
    private fun getDocumentIdWithPrefix(readingPlanId: String): String =
        if (readingPlanId.startsWith("Document:ReadingPlan:")) readingPlanId else "Document:ReadingPlan:$readingPlanId"

    /**
     * Dagger generates this factory; callers supply the bridge, the scope and the fragment manager
     * for one dashboard instance.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
            fragmentManager: FragmentManager,
        ): ReadingPlanCardProvider
    }

    companion object {
        private val TAG = ReadingPlanCardProvider::class.java.simpleName
    }
}
