/*
 * Supplies dashboard cards for the user's reading plans and answers the home page's reading-plan
 * requests and events over LogosInterop. Plans come from ReadingPlansRepository, go through
 * toCard, are filtered and sorted in buildCards, and are then serialized with Moshi. Card ids
 * never carry the "Document:ReadingPlan:" prefix, but single-plan repository lookups and
 * navigation always use the prefixed form, so ids pass through idWithoutPrefix or
 * documentIdWithPrefix at each boundary. The interop handlers exist only after registerHandlers
 * has been called.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.dashboard.ReadingPlanTemplateImage
import com.solvolio.commonlogos.readingplan.ReadingPlanSelectionEnabler
import com.solvolio.commonlogos.resourcedisplay.buildReadingFeatureArgumentsFromTextRange
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.AvailableReadingPlan
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetAvailableReadingPlansResponse
import com.solvolio.data.dashboard.models.GetSpecificReadingPlanCardsRequest
import com.solvolio.data.dashboard.models.OpenSpecificReadingPlanRequest
import com.solvolio.data.dashboard.models.SpecificReadingPlanCard
import com.solvolio.data.dashboard.models.SpecificReadingPlanDocumentChanged
import com.solvolio.data.dashboard.models.SpecificReadingPlanReading
import com.solvolio.data.dashboard.models.SpecificReadingPlanSession
import com.solvolio.data.dashboard.models.SpecificReadingPlanSessionStatus
import com.solvolio.data.readingplans.ReadingPlanUtilities
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.IWorkspaceManager
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dashboard card provider for specific reading plans.
 */
class SpecificReadingPlanCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    private val moshi: Moshi,
    private val dashboardPreferences: IDashboardPreferences,
    private val readingPlansRepository: ReadingPlansRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val workspaceManager: IWorkspaceManager,
    private val keyValueStore: KeyValueStore,
    private val visualFilterManager: VisualFilterManager,
) : IDashboardCardProvider {
    /**
     * Used both to look up opted-in card ids in preferences and as the kind stamped on every card
     * built here.
     */
    override val kind: CardKind = CardKind.specificReadingPlan
    
    override fun registerHandlers() {
        // The predicate accepts every id, so this lists all plans that still have a readable next
        // session, not just the opted-in ones.
        logosInterop.addRequestHandler("logos.homePage.specificReadingPlan.getAvailableReadingPlans") { _ ->
            val availableReadingPlans = buildCards { true }.map { card ->
                AvailableReadingPlan(
                    id = card.id,
                    title = card.title,
                )
            }

            val result = GetAvailableReadingPlansResponse(availableReadingPlans)
            val json = moshi.adapter(GetAvailableReadingPlansResponse::class.java).toJson(result)
            Result.success(json)
            
        }
        
        // Requested ids may arrive with or without the document prefix and are normalized before
        // matching. Missing or unparsable data yields a failure result rather than an empty list.
        logosInterop.addRequestHandler("logos.homePage.specificReadingPlan.getCards") { dataJson ->
            val request = dataJson?.tryConvertJson<GetSpecificReadingPlanCardsRequest>(moshi)
                ?: return@addRequestHandler Result.failure(Throwable("Invalid request data"))

            val requestedIds = request.ids.map { idWithoutPrefix(it) }.toSet()
            val cards = buildCards { it in requestedIds }

            val json = moshi.adapter(List::class.java).toJson(cards)
            Result.success(json)
            
        }

        // An event has no reply, so bad data is dropped silently; navigation suspends, so it runs
        // on the injected scope.
        logosInterop.addEventHandler("logos.homePage.specificReadingPlan.open") { dataJson ->
            val request = dataJson?.tryConvertJson<OpenSpecificReadingPlanRequest>(moshi)
                ?: return@addEventHandler
            
            coroutineScope.launch {
                navigateToReading(documentIdWithPrefix(request.id))
            }
        }
    }
    
    /**
     * Card ids come from the preferences opted in for this kind. An empty set returns at once and
     * skips the repository fetch.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        val ids = dashboardPreferences.getOptInCardIds(kind).map { idWithoutPrefix(it) }.toSet()
        
        if (ids.isEmpty()) return emptyList()
        return buildCards { it in ids }
    }
    
    /**
     * Sends one documentChanged message per id: modified and added ids first, both treated as
     * present, then deleted ids.
     */
    suspend fun readingPlanDocumentsChanged(modifiedItemIds: List<String>, addedItemIds: List<String>, deletedItemIds: List<String>) {
        for (itemId in modifiedItemIds + addedItemIds) {
            publishDocumentChanged(itemId, isDeleted = false)
        }

        for (itemId in deletedItemIds) {
            publishDocumentChanged(itemId, isDeleted = true)
        }
    }

    /**
     * A deleted card carries only kind, id and an empty title. For a present plan, a failed
     * repository lookup leaves the card null, and the message is still sent.
     */
    private suspend fun publishDocumentChanged(itemId: String, isDeleted: Boolean) {
        val id = idWithoutPrefix(itemId)
        
        val card = if (isDeleted) {
            // Card is irrelevant
            SpecificReadingPlanCard(
                kind = kind,
                id = id,
                title = "",
            )
        } else {
            readingPlansRepository.getReadingPlan(documentIdWithPrefix(id)).getOrNull()?.let { toCard(it) }
        }

        val documentChanged = SpecificReadingPlanDocumentChanged(
            id = id,
            isDeleted = isDeleted,
            card = card,
        )

        val json = moshi.adapter(SpecificReadingPlanDocumentChanged::class.java).toJson(documentChanged)
        // The reply to this request is ignored.
        logosInterop.sendRequest("logos.homePage.specificReadingPlan.documentChanged", json) {  }
    }

    /**
     * A failed fetch of all plans yields an empty list. The predicate always receives the
     * prefix-free id.
     */
    private suspend fun buildCards(idPredicate: (String) -> Boolean): List<SpecificReadingPlanCard> {
        val plans = readingPlansRepository.getReadingPlans().getOrNull() ?: return emptyList()
        val cards = plans.filter { idPredicate(idWithoutPrefix(it.id)) }.map { toCard(it) }

        // Drops plans with no next session, for example when every session is read or the session
        // after the last read one has no readings. Sorting on lowercased titles makes the order
        // case-insensitive.
        return cards
            .filterNot { card ->
                val shouldOmit = card.nextSession == null
                if (shouldOmit) {
                    Log.i(TAG, "Omitting '${card.title}' because there is no next unread session with readable readings.")
                }

                shouldOmit
            }
            .sortedBy { it.title.lowercase() }
    }
    
    /**
     * Builds the card from the plan's sessions: completion flags, the next session, the overdue
     * tally, the readings and a shared cover resource.
     */
    private suspend fun toCard(plan: ReadingPlanDto): SpecificReadingPlanCard {
        val sessionStatuses: MutableList<SpecificReadingPlanSessionStatus>
        
        val indexOfLastRead: Int
        run {
            val result = mutableListOf<SpecificReadingPlanSessionStatus>()
            // Every session up to and including the last read one counts as complete, even if an
            // earlier one is unread. For example, read flags [T, F, T, F] give index 2 and
            // statuses [T, T, T, F]. With nothing read the index is -1 and every status is false.
            indexOfLastRead = plan.sessions.indexOfLast { it.isRead }
            for (index in plan.sessions.indices) {
                result.add(SpecificReadingPlanSessionStatus(isComplete = index <= indexOfLastRead))
            }

            sessionStatuses = result
        }
        
        val nextSession: ReadingSessionDto?
        val nextSessionIndex = indexOfLastRead + 1
        run {
            val candidate = plan.sessions.getOrNull(nextSessionIndex)
            nextSession = if (candidate?.hasReadableReadings == true) {
                candidate
            } else {
                null
            }
        }
        
        val overdueTally: Int
        run {
            // Counts the sessions between the last read one and the last overdue one. For example,
            // last overdue 5 and last read 2 give 3. If reading is ahead of the last overdue
            // session, maxOf clamps the tally to 0.
            val index = plan.sessions.indexOfLast { session -> with(ReadingPlanUtilities) { session.isOverdue() } }
            overdueTally =
                // A tally is only shown for plans that follow a schedule and have at least one overdue session.
                if (plan.isReadAtYourOwnPace || index < 0) {
                    0
                } else {
                    maxOf(0, index - indexOfLastRead)
                }
        }
        
        val readings: List<SpecificReadingPlanReading> = nextSession?.let { session ->
            session.readings.map { reading ->
                SpecificReadingPlanReading(
                    resourceId = reading.resourceId,
                    displayText = reading.reference,
                )
            }
        } ?: emptyList()

        // A single cover image if all readings share the same resource.
        val singleCoverImageResourceId: String?
        run {
            // Two readings from one resource give that id. Mixed resources or no readings give
            // null.
            val first = readings.firstOrNull()?.resourceId
            singleCoverImageResourceId = if (first != null && readings.all { it.resourceId == first }) {
                first
            } else {
                null
            }
        }
        
        // The unnamed boolean argument is true when there is no next session or when that session
        // is meant to be read after today.
        return SpecificReadingPlanCard(
            kind = kind,
            null,
            id = idWithoutPrefix(plan.id),
            title = plan.title,
            "Reading Plan",
            imageUrl = getImageUrl(plan),
            readingText = nextSession?.let { readings.mapNotNull { it.displayText }.filter { it.isNotEmpty() }.joinToString(", ") },
            sessionsBehind = overdueTally,
            statuses = sessionStatuses,
            nextSession == null || with(ReadingPlanUtilities) { nextSession.shouldReadAfterToday },
            nextSession = nextSession?.let { session ->
                SpecificReadingPlanSession(
                    isToday = with(ReadingPlanUtilities) { session.isDueToday() },
                    sessionNumber = nextSessionIndex + 1,
                    resourceCoverImageUrl = singleCoverImageResourceId?.let { ResourceUrlUtility.getCoverImageUrl(it) },
                    resourceTitle = singleCoverImageResourceId?.let { IResourceInfoUtility.getBestTitle(getResourceInfo(it)) },
                    readings = readings
                )
            },
            isReadAtOwnPace = plan.isReadAtYourOwnPace,
        )
    }
    
    /**
     * A known template image takes precedence over the cover of the plan's best resource. With
     * neither, the result is null.
     */
    private fun getImageUrl(plan: ReadingPlanDto): String? {
        ReadingPlanTemplateImage.fromTemplateIdOrNull(plan.templateId)?.let { templateImage ->
            return "reading_plan_image/${templateImage.name}"
        }
        
        plan.bestResourceId?.let { bestResourceId ->
            return ResourceUrlUtility.getCoverImageUrl(bestResourceId)
        }
        
        return null
    }
    
    /**
     * The catalog lookup runs on the IO dispatcher and requests every field.
     */
    private suspend fun getResourceInfo(resourceId: String): IResourceInfo? = withContext(Dispatchers.IO) {
        val fieldSet = ResourceFieldSet.ALL_FIELDS
        libraryCatalog.getResourceInfo(resourceId, fieldSet)
    }
    
    /**
     * A session counts as readable only if it has at least one reading.
     */
    private val ReadingSessionDto.hasReadableReadings: Boolean
        get() = this.readings.isNotEmpty()
    
    /**
     * Picks the first reading of the session after the last read one, as toCard does, but without
     * the readable check. If the plan fails to load or that session has no reading, it falls back
     * to an app command that opens the plan document, using an empty title when the plan is null.
     * The UI work runs on Main.
     */
    private suspend fun navigateToReading(fullDocumentId: String) {
        val plan = readingPlansRepository.getReadingPlan(fullDocumentId).getOrNull()
        val sessions = plan?.sessions
        val indexOfLastRead = sessions?.indexOfLast { session -> session.isRead } ?: -1
        val firstUnreadReading = sessions?.getOrNull(indexOfLastRead + 1)?.readings?.firstOrNull()
        val readingFeatureArguments = firstUnreadReading?.let { reading ->
            buildReadingFeatureArgumentsFromTextRange(reading.resourceId, reading.textRange, reference = reading.reference)
        }
        
        withContext(Dispatchers.Main) {
            if (readingFeatureArguments != null && firstUnreadReading != null) {
                val readingPlanSelectionFilter = visualFilterManager.readingPlanUserVisualFilter
                // Turns on reading-plan selection for this resource and plan before the reading is
                // routed to.
                ReadingPlanSelectionEnabler.enable(keyValueStore, readingPlanSelectionFilter, firstUnreadReading.resourceId, fullDocumentId)
                workspaceManager.route(readingFeatureArguments, OpenLocation.SIMILAR)
            } else {
                val readingPlanAppCommand = ReadingPlanAppCommand("READING_PLAN_DOCUMENT", fullDocumentId, plan?.title ?: "")
                readingPlanAppCommand.execute()
            }
        }
    }
    
    /**
     * The caller supplies the interop bridge and the scope. Dagger injects the other constructor
     * arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
        ): SpecificReadingPlanCardProvider
    }
    
    /**
     * Idempotent: an id that already has the prefix is returned unchanged, so it is never doubled.
     */
    private fun documentIdWithPrefix(syncId: String): String {
        if (syncId.startsWith("Document:ReadingPlan:")) {
            return syncId
        }
        
        return "Document:ReadingPlan:" + syncId
    }
    
    /**
     * An id without the prefix is returned as is.
     */
    private fun idWithoutPrefix(documentId: String): String {
        return documentId.removePrefix("Document:ReadingPlan:")
    }
    
    companion object {
        private val TAG = SpecificReadingPlanCardProvider::class.java.simpleName
    }
    
}
