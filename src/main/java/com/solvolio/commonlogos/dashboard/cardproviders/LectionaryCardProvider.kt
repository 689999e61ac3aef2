/*
 * Supplies lectionary cards to the home page web component and answers its lectionary requests
 * over a LogosInterop bridge. registerHandlers wires up three request handlers that parse JSON
 * with Moshi and reply with JSON or a failure, and two event handlers that open a reading or a
 * date picker. Card data comes from MobileReaderApi for the opted-in resource ids kept in
 * dashboard preferences. Resource searches go to the library catalog and, with no network, keep
 * only resources stored locally. Opening a card routes the workspace to a logosres URI on the main
 * dispatcher, optionally at a date picked by the user; nothing is answered until registerHandlers
 * has been called.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.app.DatePickerDialog
import android.util.Log
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.android.network.Network
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardResource
import com.solvolio.data.dashboard.models.FindResourcesRequest
import com.solvolio.data.dashboard.models.FindResourcesResponse
import com.solvolio.data.dashboard.models.LectionaryCard
import com.solvolio.data.dashboard.models.LectionaryGetCardsRequest
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.GetLectionaryCardsRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.LectionaryCardDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.workspace.model.WorkspaceManager
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The two assisted parameters are supplied per instance through Factory.create, while the rest
 * come from the dependency graph.
 */
class LectionaryCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    private val moshi: Moshi,
    private val mobileReaderApi: MobileReaderApi,
    private val dashboardPreferences: IDashboardPreferences,
    private val libraryCatalog: ILibraryCatalog,
    private val workspaceManager: WorkspaceManager,
    private val dataTypeManager: IDataTypeManager,
    private val network: Network,
) : IDashboardCardProvider {
    @AssistedFactory
    interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
        ): LectionaryCardProvider
    }

    companion object {
        private val TAG = LectionaryCardProvider::class.java.simpleName
    }

    /**
     * Also serves as the key under which opted-in card ids are stored in dashboard preferences.
     */
    override val kind = CardKind.lectionary

    /**
     * Titles and authors feed both the text filter and the DashboardResource rows, and the
     * download state drives the offline filter.
     */
    private val findLectionaryFieldSet =
        ResourceFieldSet.ALL_TITLES.union(ResourceField.AUTHORS, ResourceField.DOWNLOAD_STATE)

    /**
     * Narrower field set for hasLectionaries, which only needs a yes or no answer.
     */
    private val hasLectionariesFieldSet =
        ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)

    private val lectionaryResourceTypes =
        listOf(CommonResourceType.Lectionary, CommonResourceType.BibleLectionary)

    override fun registerHandlers() {
        logosInterop.addRequestHandler("logos.homePage.lectionary.findLectionaries") { data ->
            Log.i(TAG, "Received request logos.homePage.lectionary.findLectionaries")
            // A null conversion means the payload did not parse, and the caller gets a failure
            // instead of an empty result.
            val request = moshi.convert<FindResourcesRequest>(data)
                ?: return@addRequestHandler Result.failure(UnsupportedOperationException("Invalid request data"))
            val response = findLectionaries(request.filter)
            Result.success(moshi.toJsonString(response))
        }

        logosInterop.addRequestHandler("logos.homePage.lectionary.hasLectionaryResources") { data ->
            Log.i(TAG, "Received request logos.lectionary.hasLectionaryResources")
            val request = moshi.convert<FindResourcesRequest>(data)
                ?: return@addRequestHandler Result.failure(UnsupportedOperationException("Invalid request data"))
            val response = hasLectionaries(request.filter)
            Result.success(moshi.toJsonString(response))
        }

        logosInterop.addRequestHandler("logos.homePage.lectionary.getCards") { data ->
            Log.i(TAG, "Received request logos.homePage.lectionary.getCards")
            val request = moshi.convert<LectionaryGetCardsRequest>(data)
            if (request != null) {
                val response = fetchCards(request.resourceIds)
                Result.success(moshi.toJsonString(response))
            } else {
                // Unlike the other request handlers, this failure carries the raw payload in its
                // message.
                Result.failure(Throwable("data not parsable: $data"))
            }
        }

        logosInterop.addEventHandler("logos.homePage.lectionary.open") { data ->
            Log.i(TAG, "Received request logos.homePage.lectionary.open")
            // goToLectionary suspends, so it runs in the provider's scope; a payload that does not
            // parse is dropped without a reply.
            coroutineScope.launch {
                moshi.convert<LectionaryCard>(data)?.let {
                    goToLectionary(it)
                }
            }
        }

        logosInterop.addEventHandler("logos.homePage.lectionary.openDatePicker") { data ->
            Log.i(TAG, "Received request logos.homePage.lectionary.openDatePicker")
            // Showing the dialog needs no coroutine; an unparsable payload is ignored.
            moshi.convert<LectionaryCard>(data)?.let(::openDatePicker)
        }
    }

    /**
     * Cards are fetched only for the resource ids the user has opted into for this kind.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<LectionaryCard> =
        fetchCards(dashboardPreferences.getOptInCardIds(kind))

    private suspend fun findLectionaries(filter: String?): FindResourcesResponse {
        var errorMessage: String? = null
        // A catalog failure does not fail the request: the response carries an empty list and the
        // error message instead.
        val resourceInfos = try {
            libraryCatalog.getInfoForResourcesWithTypes(
                lectionaryResourceTypes,
                findLectionaryFieldSet
            )
        } catch (e: Exception) {
            errorMessage = e.message ?: "An error occurred while finding lectionaries."
            emptyList()
        }

        // Resources that already have a card are left out.
        val dismissedResourceIds = dashboardPreferences.getOptInCardIds(kind)
        // Filtering order is opted-in ids removed, then non-local resources dropped while offline,
        // then the text filter, then sorting by best title. For example, offline, a lectionary
        // that is not downloaded never appears even if its title matches.
        val matchingResources = resourceInfos
            .filterNot { it.resourceId in dismissedResourceIds }
            .filter { network.isConnected() || it.downloadState.isLocal() }
            .filter { resourceInfo(it, filter) }
            .sortedBy { it.bestTitle }
            .map {
                DashboardResource(
                    it.resourceId,
                    it.bestTitle,
                    it.bestAbbreviatedTitle,
                    it.authors,
                )
            }

        return FindResourcesResponse(matchingResources, errorMessage)
    }

    /**
     * Returns true when at least one lectionary passes the offline and text filters; unlike
     * findLectionaries, catalog exceptions reach the caller here.
     */
    private suspend fun hasLectionaries(filter: String?): Boolean =
        libraryCatalog.getInfoForResourcesWithTypes(
            lectionaryResourceTypes,
            hasLectionariesFieldSet
        )
            .filter { network.isConnected() || it.downloadState.isLocal() }
            .filter { resourceInfo(it, filter) }
            .any { network.isConnected() || it.downloadState.isLocal() }

    /**
     * A null or empty filter matches everything; otherwise it matches a case-insensitive substring
     * of the best title or of any author, so "rev" matches a title containing "Revised".
     */
    private fun resourceInfo(resourceInfo: IResourceInfo, filter: String?) =
        filter.isNullOrEmpty() ||
            resourceInfo.bestTitle.contains(filter, ignoreCase = true) ||
            resourceInfo.authors.any { it.contains(filter, ignoreCase = true) }

    private suspend fun fetchCards(resourceIds: List<String>): List<LectionaryCard> {
        // Skips the network call when no cards are opted in.
        if (resourceIds.isEmpty()) {
            return listOf()
        }
        val request = GetLectionaryCardsRequestDto(resourceIds)
        // An API failure or a response without cards both give an empty list rather than an error.
        return mobileReaderApi.getLectionaryCards(request)
            .getOrNull()
            ?.cards.orEmpty()
            .map { it.toLectionaryCard() }
    }

    private suspend fun goToLectionary(
        lectionaryCard: LectionaryCard,
        overrideReference: String? = null
    ) {
        // Workspace routing runs on the main thread.
        withContext(Dispatchers.Main) {
            // A reference chosen in the date picker wins over the date reference the card came
            // with.
            val reference = overrideReference ?: lectionaryCard.yearMonthDayReference
            // Produces "logosres:<resourceId>;ref=<reference>", which LogosResUri turns into the
            // request URI.
            val url = "logosres:${lectionaryCard.resourceId};ref=$reference"
            workspaceManager.route(
                ReadingFeatureArguments(requestUri = LogosResUri(url).uri),
                OpenLocation.SIMILAR,
                false,
            )
        }
    }

    private fun openDatePicker(lectionaryCard: LectionaryCard) {
        // The picker starts on today's date in the device's default time zone and locale calendar.
        val calendar = Calendar.getInstance()
        val initialYear = calendar.get(Calendar.YEAR)
        val initialMonth = calendar.get(Calendar.MONTH)
        val initialDay = calendar.get(Calendar.DAY_OF_MONTH)

        val context = UIContextHolder.getContext()
        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, monthOfYear, dayOfMonth ->
                coroutineScope.launch {
                    // Calendar months are zero-based, so monthOfYear 0 becomes month 1 in the
                    // "ymd.year.month.day" reference.
                    val reference = "ymd.$year.${monthOfYear + 1}.$dayOfMonth"
                    // If the reference cannot be loaded, null is passed on and the card's own date
                    // reference is used instead.
                    val selectedReference = dataTypeManager.tryLoadReference(reference)
                    goToLectionary(lectionaryCard, selectedReference?.saveToString())
                }
            },
            initialYear,
            initialMonth,
            initialDay
        )
        datePickerDialog.show()
    }

    /**
     * A missing title becomes an empty string, and the kind is always set to lectionary regardless
     * of the DTO.
     */
    private fun LectionaryCardDto.toLectionaryCard() = LectionaryCard(
        kind = CardKind.lectionary,
        resourceId = resourceId,
        bibleReference = bibleReference,
        yearMonthDayReference = yearMonthDayReference,
        title = title.orEmpty(),
        color = color,
        readings = readings,
    )
}
