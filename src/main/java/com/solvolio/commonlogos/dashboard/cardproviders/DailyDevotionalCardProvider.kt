/*
 * Supplies daily devotional cards for the home page dashboard and answers the web page's requests
 * about them through the interop bridge. Stored cards come from the resource IDs the user opted
 * into: the mobile reader API returns one entry per devotional, and each entry becomes a card
 * whose title prefers the article name found in the locally opened resource. The registered
 * handlers let the page search the library catalog for devotionals it can still add, fetch cards
 * for any IDs it supplies, and open a devotional at its day reference. The page's requests reach
 * this provider only after registerHandlers has added those handlers.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.network.Network
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DailyDevotionalCard
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.DashboardResource
import com.solvolio.data.dashboard.models.FindResourcesRequest
import com.solvolio.data.dashboard.models.FindResourcesResponse
import com.solvolio.data.dashboard.models.GetDailyDevotionalCardsRequest
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.DailyDevotionalCardDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetDailyDevotionalCardsRequestDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.workspace.model.WorkspaceManager
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The interop bridge and coroutine scope come from the caller through Factory, while the remaining
 * dependencies are injected.
 */
class DailyDevotionalCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    private val moshi: Moshi,
    private val dashboardPreferences: IDashboardPreferences,
    private val dataTypeManager: IDataTypeManager,
    private val libraryCatalog: ILibraryCatalog,
    private val mobileReaderApi: MobileReaderApi,
    private val network: Network,
    private val workspaceManager: WorkspaceManager,
) : IDashboardCardProvider {

    @AssistedFactory
    interface Factory{
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope
        ): DailyDevotionalCardProvider
    }

    override val kind: CardKind = CardKind.dailyDevotional

    /**
     * Authors and download state are requested along with the titles because findDailyDevotionals
     * sorts by title, matches the filter against authors and drops non-local resources when
     * offline.
     */
    private val findDevotionalFieldSet =
            ResourceFieldSet.ALL_TITLES.union(ResourceField.AUTHORS, ResourceField.DOWNLOAD_STATE)

    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        val ids = dashboardPreferences.getOptInCardIds(kind)
        return fetchCards(ids)
    }

    /**
     * An empty ID list returns before any network call. A failed API result, a null card list or
     * an empty card list also yields an empty list, so the caller never sees an error. Otherwise
     * each DTO becomes one card, in response order.
     */
    private suspend fun fetchCards(resourceIds: List<String>): List<DashboardCard> {
        if (resourceIds.isEmpty()) {
            return emptyList()
        }

        val request = GetDailyDevotionalCardsRequestDto(resourceIds.toList())
        val devotionals: List<DailyDevotionalCardDto>? = mobileReaderApi.getDailyDevotionalCards(request).getOrNull()?.cards
        return if (devotionals != null) {
            if (devotionals.isEmpty()) {
                return emptyList()
            }
            devotionals.map { toDailyDevotionalCard(it) }
        } else {
            emptyList()
        }
    }

    /**
     * The resource is opened while holding a lock keyed by its ID. The milestone lookup only runs
     * for a local resource. For a resource that is not local, milestoneRef stays null, so the
     * title falls back to the devotional's articleTitle and then to an empty string.
     */
    private fun toDailyDevotionalCard(devotional: DailyDevotionalCardDto): DailyDevotionalCard {
        val resourceId = devotional.resourceId
        val day = devotional.dayOfYearReference

        // Only the opening of the resource is done under the lock
        val resource = SinaiLock.lock(resourceId).use {
            LogosServices.getOpenResourceHelper().openResource(resourceId)
        }
        var milestoneRef: ResourcePosition? = null
        if (resource != null && resource.isLocal) {
            val dateTime = dataTypeManager.tryLoadReference(day)
            // The day reference is loaded through the data type manager. The start of its
            // milestone text range supplies the article name.
            milestoneRef = resource.localMilestoneIndex.getMilestoneTextRange(dateTime!!, false)?.start
        }

        // Prefer the article name from the local resource, falling back to the devotional data
        val title = milestoneRef?.articleName ?: devotional.articleTitle ?: ""

        // The cover image URL is derived from the resource ID alone.
        return DailyDevotionalCard(
            kind,
            null,
            title,
            day,
            ResourceUrlUtility.getCoverImageUrl(resourceId),
            resourceId,
            devotional.resourceTitle
        )
    }

    override fun registerHandlers() {
        // If the JSON cannot be converted to a request, a failure Result is returned instead of an
        // exception being thrown.
        logosInterop.addRequestHandler("logos.homePage.dailyDevotional.findDailyDevotionals") { requestJson ->
            val request: FindResourcesRequest? = requestJson.convert(moshi)
            if (request == null) {
                Result.failure(Throwable("Invalid request data"))
            } else {
                val response = findDailyDevotionals(request.filter)
                Result.success(response.convert(moshi))
            }
        }

        // This handler reuses fetchCards with the IDs the page sends, not the stored opt-in IDs.
        logosInterop.addRequestHandler("logos.homePage.dailyDevotional.getCards") { requestJson ->
            val request: GetDailyDevotionalCardsRequest? = requestJson.convert(moshi)
            if (request == null) {
                Result.failure(Throwable("Invalid request data"))
            } else {
                val responseJson = fetchCards(request.resourceIds).convert(moshi)
                Result.success(responseJson)
            }
        }

        // Event handlers return nothing, so the work is launched in the supplied scope. A payload
        // that does not decode to a card is dropped without any response.
        logosInterop.addEventHandler("logos.homePage.dailyDevotional.open") { requestJson ->
            coroutineScope.launch {
                val devotionalCard = requestJson.convert<DailyDevotionalCard>(moshi) ?: return@launch
                goToDailyDevotional(devotionalCard)
            }
        }
    }

    /**
     * A catalog exception is not rethrown. The empty list is kept, and the exception's message, or
     * a default text, is returned alongside it in the response.
     */
    private suspend fun findDailyDevotionals(filter: String?): FindResourcesResponse {
        var receivedResourceInfo = emptyList<IResourceInfo>()
        var errorMessage: String? = null
        try {
            receivedResourceInfo = libraryCatalog.getInfoForResourcesWithType(
                    CommonResourceType.DailyDevotional,
                    findDevotionalFieldSet
            )
        } catch (error: Exception) {
            errorMessage = error.message ?: "An error occurred while finding daily devotionals."
        }

        // Devotionals already opted into are excluded, so the results list only resources that can
        // still be added.
        val optInCardIds = dashboardPreferences.getOptInCardIds(kind)
        val filteredResourceInfo = receivedResourceInfo
                .filter { !optInCardIds.contains(it.resourceId) }
                .filter {
                    // Only show resources which are available locally when not connected to the network
                    network.isConnected() || it.downloadState.isLocal()
                }
                .filter { resourceInfo(it, filter) }
                .sortedBy { it.bestTitle }
        val dashboardResources = filteredResourceInfo.map {
            DashboardResource(it.resourceId, it.bestTitle, it.bestAbbreviatedTitle, it.authors)
        }
        return FindResourcesResponse(dashboardResources, errorMessage)
    }

    /**
     * When overrideReference is given, it replaces the card's day reference. For a resource ID X
     * and reference R, the URI is logosres:X;ref=R. Routing runs on the main dispatcher and uses
     * OpenLocation.SIMILAR.
     */
    private suspend fun goToDailyDevotional(devotionalCard: DailyDevotionalCard, overrideReference: String? = null) {
        // Navigate on the main thread
        withContext(Dispatchers.Main) {
            val reference = overrideReference ?: devotionalCard.dayOfYearReference
            workspaceManager.route(
                ReadingFeatureArguments(
                    requestUri = LogosResUri("logosres:${devotionalCard.resourceId};ref=${reference}").uri,
                ),
                location = OpenLocation.SIMILAR,
            )
        }
    }

    /**
     * A null or empty filter matches every resource. Otherwise the filter is a case-insensitive
     * substring test against the best title or any author. For example, the filter "psalm" matches
     * a title containing "Psalms".
     */
    private fun resourceInfo(resourceInfo: IResourceInfo, filter: String?): Boolean {
        return if (filter.isNullOrEmpty()) {
            true
        } else {
            resourceInfo.bestTitle.contains(filter, true) ||
                    resourceInfo.authors.any { it.contains(filter, true) }
        }
    }
}
