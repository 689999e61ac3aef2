/*
 * Supplies home-page quick-start layout cards, each pairing the user's preferred Bible with a
 * companion commentary or study Bible, and opens a chosen pair side by side in the workspace. The
 * dashboard calls getCards, and the web page reaches getLayoutOptions, fetchCards and openLayout
 * through the interop handlers set up in registerHandlers. Every card and open path goes through
 * preferredBibleInfo. It picks the companion resource and a starting Bible reference through a
 * chain of fallbacks: the preferred resource, an online catalog listing, the most recently used
 * resource, and finally the highest-priority one.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log

import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetQuickStartLayoutCardsRequest
import com.solvolio.data.dashboard.models.GetQuickStartLayoutOptionsResponse
import com.solvolio.data.dashboard.models.LayoutResource
import com.solvolio.data.dashboard.models.QuickStartLayoutCard
import com.solvolio.data.dashboard.models.QuickStartLayoutKind
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.MilestoneIndexQueryDto
import com.solvolio.data.network.librarycatalogapi.models.RecordField
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterDto
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterField
import com.solvolio.data.network.librarycatalogapi.models.RecordSettingsDto
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceManager
import com.solvolio.utility.android.display.Display
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuickStartLayoutCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    @Assisted private val savedLayoutsViewModel: SavedLayoutsViewModel,
    private val moshi: Moshi,
    private val dashboardPreferences: IDashboardPreferences,
    private val libraryCatalog: ILibraryCatalog,
    private val workspaceManager: IWorkspaceManager,
    private val saveLayoutDialog: SaveLayoutDialog,
    private val keyLinkManager: IKeyLinkManager,
    private val dataTypeManager: IDataTypeManager,
    private val libraryCatalogApiClient: LibraryCatalogApiClient,
    private val network: Network,
    private val display: Display
) : IDashboardCardProvider {
    /**
     * Also used as the key for the opt-in card ids read from dashboard preferences.
     */
    override val kind: CardKind = CardKind.quickStartLayout

    /**
     * Base fields loaded for every resource shown on a card; preferredBibleInfo extends this set
     * with reference supersets.
     */
    private val resourceInfoFields: ResourceFieldSet =
        ResourceFieldSet.ALL_TITLES.union(ResourceField.AUTHORS, ResourceField.RESOURCE_ID, ResourceField.VERSION)

    /**
     * The interop bridge, coroutine scope and saved-layouts view model are supplied by the caller
     * at creation time, and every other dependency is injected.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
            savedLayoutsViewModel: SavedLayoutsViewModel
        ): QuickStartLayoutCardProvider
    }

    /**
     * Only these kinds produce cards or appear as options; opted-in kinds outside this list are
     * filtered out by getCards and never offered by getLayoutOptions.
     */
    private val supportedQuickStartLayoutKinds: List<QuickStartLayoutKind> = listOf(
        QuickStartLayoutKind.bibleAndCommentary,
        QuickStartLayoutKind.studyBible
    )

    override fun registerHandlers() {
        val homePageQuickStartLayoutGetLayoutOptionsRequest =
            "logos.homePage.quickStartLayout.getLayoutOptions"
        // Answers with the JSON of the supported kinds the user has not opted into yet.
        logosInterop.addRequestHandler(homePageQuickStartLayoutGetLayoutOptionsRequest) {
            val response = getLayoutOptions()
            Result.success(moshi.adapter(GetQuickStartLayoutOptionsResponse::class.java).toJson(response))
        }

        val homePageQuickStartLayoutGetCardsRequest =
            "logos.homePage.quickStartLayout.getCards"
        logosInterop.addRequestHandler(homePageQuickStartLayoutGetCardsRequest) {
            // A null payload or JSON that Moshi cannot parse ends the request with a failure
            // result instead of throwing.
            val request = it?.let { json ->
                try {
                    moshi.adapter(GetQuickStartLayoutCardsRequest::class.java).fromJson(json)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $json: $e")
                    null
                }
            } ?: return@addRequestHandler Result.failure(UnsupportedOperationException("Invalid request data"))

            val cards = fetchCards(request.layoutKinds)

            Result.success(moshi.adapter(List::class.java).toJson(cards))
        }

        val homePageQuickStartLayoutOpenEvent =
            "logos.homePage.quickStartLayout.open"
        logosInterop.addEventHandler(homePageQuickStartLayoutOpenEvent) {
            // The event handler returns at once; parsing and the suspending openLayout run in the
            // supplied scope, and a malformed card is logged and dropped.
            coroutineScope.launch {
                val card = it?.let { json ->
                    try {
                        moshi.adapter(QuickStartLayoutCard::class.java).fromJson(json)
                    } catch (e: Exception) {
                        Log.e("Moshi", "Error converting $json: $e")
                        null
                    }
                } ?: return@launch

                openLayout(card)
            }
        }
    }

    /**
     * Opted-in ids are mapped to kinds, and ids for which enumValueOrNull returns null are
     * discarded before filtering to supported kinds. For example, opt-ins of studyBible plus an
     * unknown id yield only studyBible.
     */
    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        val quickStartLayoutEnabledKinds = dashboardPreferences.getOptInCardIds(kind)
            .mapNotNull {
                QuickStartLayoutKind.enumValueOrNull(it)
            }

        if (quickStartLayoutEnabledKinds.isEmpty()) {
            return emptyList()
        }

        val supportedEnabledKinds = quickStartLayoutEnabledKinds.filter {
            supportedQuickStartLayoutKinds.contains(it)
        }

        if (supportedEnabledKinds.isEmpty()) {
            return emptyList()
        }

        return fetchCards(supportedEnabledKinds)
    }

    private suspend fun fetchCards(layoutKinds: List<QuickStartLayoutKind>): List<DashboardCard> {
        if (layoutKinds.isEmpty()) {
            return emptyList()
        }

        // Without the preferred Bible in the local catalog, no card can be built, so the whole
        // list is empty.
        val preferredBibleResourceId = keyLinkManager.getPreferredBibleResourceId()
        val primaryResource = libraryCatalog.getResource(preferredBibleResourceId, resourceInfoFields)
            ?: return emptyList()

        val cards = mutableListOf<DashboardCard>()
        for (kind in layoutKinds) {
            // A kind with no companion resource is skipped, so the result can be shorter than
            // layoutKinds. The reference half of the pair is not used on the card.
            val resourceInfos = preferredBibleInfo(kind) ?: continue
            cards.add(
                QuickStartLayoutCard(
                    kind = CardKind.quickStartLayout,
                    quickStartKind = kind,
                    resources = listOf(
                        LayoutResource(
                            resourceId = primaryResource.resourceId,
                            title = primaryResource.bestTitle,
                            abbreviatedTitle = primaryResource.bestAbbreviatedTitle,
                            authors = primaryResource.authors,
                            resourceCoverImageUrl = ResourceUrlUtility.getCoverImageUrl(primaryResource.resourceId)
                        ),
                        LayoutResource(
                            resourceId = resourceInfos.second.resourceId,
                            title = resourceInfos.second.bestTitle,
                            abbreviatedTitle = resourceInfos.second.bestAbbreviatedTitle,
                            authors = resourceInfos.second.authors,
                            resourceCoverImageUrl = ResourceUrlUtility.getCoverImageUrl(resourceInfos.second.resourceId)
                        )
                    )
                )
            )
        }
        return cards
    }

    /**
     * Returns the starting reference and companion resource for a layout kind, or null when no
     * resource of that type can be found. openLayout calls it again when opening a card, so the
     * reference reflects the current last position.
     */
    private suspend fun preferredBibleInfo(layoutKind: QuickStartLayoutKind): Pair</* reference */ IBibleReference, /* resource info */ IResourceInfo>? {
        // Reference supersets are added because firstIntersectingResource reads them to match a
        // resource against a reference.
        val resourceInfoFields = resourceInfoFields.union(ResourceField.REFERENCE_SUPERSETS)

        val preferredQuickStartResourceId =
            when (layoutKind) {
                QuickStartLayoutKind.bibleAndCommentary ->
                    PreferredResourceManager.getPreferredResource(
                        preferredBibleResourceId = keyLinkManager.getPreferredBibleResourceId(),
                        resourceType = CommonResourceType.BibleCommentary
                    )?.resourceId

                QuickStartLayoutKind.studyBible ->
                    PreferredResourceManager.getPreferredResource(
                        preferredBibleResourceId = keyLinkManager.getPreferredBibleResourceId(),
                        resourceType = CommonResourceType.StudyBible
                    )?.resourceId

                else -> null
            }

        var resourceInfos = if (preferredQuickStartResourceId == null) {
            null
        } else {
            libraryCatalog.getResourceInfosForResourceIds(
                listOf(preferredQuickStartResourceId),
                resourceInfoFields
            )
        }

        // The online catalog is queried only when no preferred resource was found locally and the
        // device is connected. A failed call becomes null through getOrNull, and resourceInfos
        // stays null.
        if (resourceInfos == null && network.isConnected()) {
            val listRecordsRequest = when (layoutKind) {
                QuickStartLayoutKind.bibleAndCommentary -> prioritiedBibleCommentariesRequest()
                QuickStartLayoutKind.studyBible -> prioritiedStudyBiblesRequest()
                else -> null
            }

            if (listRecordsRequest != null) {
                val response = libraryCatalogApiClient.listRecords(listRecordsRequest).getOrNull()
                val records = response?.records
                if (records != null) {
                    // Records without a resource id are dropped, and the order of the returned ids
                    // sets which resource firstIntersectingResource tries first.
                    resourceInfos = libraryCatalog.getResourceInfosForResourceIds(
                        resourceIds = records.mapNotNull { it.resourceId },
                        fields = resourceInfoFields
                    )
                }
            }
        }

        val preferredBible = keyLinkManager.getPreferredBibleResourceId()
        if (resourceInfos != null) {
            val lastPosition = PreferredResourceManager.getLastPosition(
                bibleResourceId = preferredBible
            )
            // With no last position, this whole block is skipped, even when resourceInfos was
            // found, and the method falls through to the most-recently-used fallback below.
            if (lastPosition != null) {
                val info = firstIntersectingResource(resourceInfos, lastPosition)
                if (info != null) {
                    return Pair(lastPosition, info)
                }

                // Next choice is the first reference in Genesis.
                val firstReference = dataTypeManager.tryLoadReference("bible.1.1.1") as? IBibleReference
                if (firstReference != null) {
                    val firstInfo = firstIntersectingResource(resourceInfos, firstReference)
                    if (firstInfo != null) {
                        return Pair(firstReference, firstInfo)
                    }
                }

                // Finally, try the reference bible.61.1.1.
                val ntReference = dataTypeManager.tryLoadReference("bible.61.1.1") as? IBibleReference
                if (ntReference != null) {
                    val ntInfo = firstIntersectingResource(resourceInfos, ntReference)
                    if (ntInfo != null) {
                        return Pair(ntReference, ntInfo)
                    }
                }
            }
        }

        // Otherwise, use the first reference in Genesis and the most recent resource of the layout's type.
        val resourceType = when (layoutKind) {
            QuickStartLayoutKind.bibleAndCommentary -> CommonResourceType.BibleCommentary
            QuickStartLayoutKind.studyBible -> CommonResourceType.StudyBible
            // NOTE: If this happens, either supportedQuickStartLayoutKinds needs to be updated, or the when statement handling this logic needs to be updated.
            else -> return null
        }
        // The fallbacks below all start at this reference; if it fails to load, the method gives
        // up with null.
        val firstReference =
            dataTypeManager.tryLoadReference("bible.1.1.1") as? IBibleReference ?: return null

        // The resource type chosen above decides which kind of resource is looked up here,
        // commentary or study Bible.
        val mostRecentCommentary = libraryCatalog.getMostRecentlyUsedResource(resourceType)

        val resourceInfo = libraryCatalog.getResourceInfo(
            resourceId = mostRecentCommentary,
            fields = resourceInfoFields
        )

        if (resourceInfo != null) {
            return Pair(firstReference, resourceInfo)
        }

        // As a last resort, just take the highest priority resource of the layout's type available.
        val firstPrioritizedResourceId =
            libraryCatalog.getPrioritizedResources(
                commonResourceType = resourceType,
                limit = 1
            )
                .firstOrNull()
                ?.resourceId
        val highestPriorityResourceInfo = libraryCatalog.getResourceInfo(
            resourceId = firstPrioritizedResourceId,
            fields = resourceInfoFields
        )

        return if (highestPriorityResourceInfo != null) {
            Pair(firstReference, highestPriorityResourceInfo)
        } else {
            null
        }
    }

    /**
     * Checks resources in list order and returns the first one whose reference supersets intersect
     * the reference, allowing conversion between versification schemes. Resources with null or
     * empty supersets never match. Returns null if nothing matches.
     */
    private fun firstIntersectingResource(resourceInfos: List<IResourceInfo>, reference: IBibleReference): IResourceInfo? {
        for (resourceInfo in resourceInfos) {
            val supersets = resourceInfo.referenceSupersets
            if (supersets != null && supersets.isNotEmpty()) {
                for (superset in supersets) {
                    if (superset.intersectsWithConversion(reference)) {
                        return resourceInfo
                    }
                }
            }
        }
        return null
    }

    /**
     * Builds a catalog listing of Bible commentaries that requests only resource ids and user
     * priority rules, with the milestone query using the device language.
     */
    private fun prioritiedBibleCommentariesRequest(): ListRecordsRequestDto {
        val filter = RecordFilterDto(RecordFilterField.resourceType, null, CommonResourceType.BibleCommentary.toString())
        return ListRecordsRequestDto(
            queryString = null,
            filter = filter,
            includeInternal = true,
            milestoneIndexQuery = MilestoneIndexQueryDto(
                "bible", "", Locale.getDefault().language
            ),
            sorts = null,
            limit = 10000,
            offset = 0,
            settings = RecordSettingsDto(listOf(
                RecordField.resourceId,
                RecordField.userPriorityRules
            )),
            false,
            null,
            null,
            false,
            false
        )
    }

    /**
     * Identical to the commentary request except that the filter selects study Bibles.
     */
    private fun prioritiedStudyBiblesRequest(): ListRecordsRequestDto {
        val filter = RecordFilterDto(RecordFilterField.resourceType, null, CommonResourceType.StudyBible.toString())
        return ListRecordsRequestDto(
            queryString = null,
            filter = filter,
            includeInternal = true,
            milestoneIndexQuery = MilestoneIndexQueryDto(
                "bible", "", Locale.getDefault().language
            ),
            sorts = null,
            limit = 10000,
            offset = 0,
            settings = RecordSettingsDto(listOf(
                RecordField.resourceId,
                RecordField.userPriorityRules
            )),
            false,
            null,
            null,
            false,
            false
        )
    }

    /**
     * Offers the supported kinds not already opted in. For example, if bibleAndCommentary is opted
     * in, the options are just studyBible. Unrecognised ids map to null, which matches no
     * supported kind.
     */
    private fun getLayoutOptions(): GetQuickStartLayoutOptionsResponse {
        val availableLayoutKindOptions = dashboardPreferences
            .getOptInCardIds(kind)
            .map {
                QuickStartLayoutKind.enumValueOrNull(it)
            }
            .let { enabledQuickStartLayoutKinds ->
                supportedQuickStartLayoutKinds.filterNot { value ->
                    enabledQuickStartLayoutKinds.contains(value)
                }
            }

        return GetQuickStartLayoutOptionsResponse(
            options = availableLayoutKindOptions
        )
    }

    private suspend fun openLayout(quickStartLayoutCard: QuickStartLayoutCard) {
        // The user is prompted about saving the current workspace before the card is checked, so
        // the prompt appears even if the card is then rejected.
        savedLayoutsViewModel.promptSaveCurrentWorkspace(saveLayoutDialog)

        // fetchCards always builds cards with the Bible first and the companion second, so a card
        // sent from the page is accepted only with exactly two resources.
        if (quickStartLayoutCard.resources.count() != 2) {
            Log.e(TAG, "QuickStartLayoutCard must have exactly 2 resources, found: ${quickStartLayoutCard.resources.count()}")
            return
        }

        val preferredBibleInfo = preferredBibleInfo(quickStartLayoutCard.quickStartKind)

        // The Bible opens first and the companion second, matching the resource order on the card.
        val resource1Info = getParametersDictionary(quickStartLayoutCard.resources[0].resourceId)
        val resource2Info = getParametersDictionary(quickStartLayoutCard.resources[1].resourceId)
        // Only the companion gets a starting reference. If no companion info is found, both open
        // without one.
        if (preferredBibleInfo != null) {
            resource2Info.put("Reference", preferredBibleInfo.first.saveToString())
        }

        // The two resources are opened linked. The worksheet is split only on large displays, and
        // horizontally only in landscape.
        workspaceManager.showInWorkspaceEditor(
            listOf(resource1Info, resource2Info),
            link = true,
            splitWorksheet = display.isLarge(),
            splitHorizontal = display.isLandscape()
        )
    }

    /**
     * Builds the parameter set that identifies a resource by id for the workspace editor;
     * openLayout may add a Reference entry to it afterwards.
     */
    private fun getParametersDictionary(resourceId: String): ParametersDictionary {
        val resourceToOpen = ParametersDictionary().apply {
            put("", "Resource")
            put("Id", resourceId)
        }
        return resourceToOpen
    }

    companion object {
        /**
         * Tag used for the log message about a card with the wrong resource count.
         */
        private val TAG = QuickStartLayoutCardProvider::class.java.simpleName
    }
}
