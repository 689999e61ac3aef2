/*
 * Serves dashboard cards built from saved workspace layouts and answers the home page's requests
 * about them. registerHandlers wires three interop channels to private helpers: one lists layouts
 * not yet added as cards, one builds cards for given ids, and one opens a layout. Cards are built
 * by looking up each id in the saved layout store, walking its sections for resources and
 * enriching them from the library catalog. Ids move between a dashed GUID form for store lookups
 * and a lowercase undashed form for cards and opt-in comparisons.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.util.Log

import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.CustomLayoutCard
import com.solvolio.data.dashboard.models.CustomLayoutOption
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetCustomLayoutCardsRequest
import com.solvolio.data.dashboard.models.GetCustomLayoutOptionsResponse
import com.solvolio.data.dashboard.models.LayoutResource
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog
import com.solvolio.workspace.savedlayouts.models.toSavedLayout
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore
import com.squareup.moshi.Moshi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The interop bridge, coroutine scope and view model come from the factory per instance; the
 * remaining dependencies are injected.
 */
class CustomLayoutCardProvider @AssistedInject constructor(
    @Assisted private val logosInterop: LogosInterop,
    @Assisted private val coroutineScope: CoroutineScope,
    @Assisted private val savedLayoutsViewModel: SavedLayoutsViewModel,
    private val moshi: Moshi,
    private val savedLayoutStore: SavedLayoutStore,
    private val dashboardPreferences: IDashboardPreferences,
    private val libraryCatalog: ILibraryCatalog,
    private val saveLayoutDialog: SaveLayoutDialog
) : IDashboardCardProvider {

    /**
     * Doubles as the key for reading opt-in card ids from dashboard preferences.
     */
    override val kind = CardKind.customLayout

    override fun registerHandlers() {
        // Returns every saved layout not yet on the dashboard, serialized as a
        // GetCustomLayoutOptionsResponse.
        logosInterop.addRequestHandler("logos.homePage.customLayout.getLayoutOptions") {
            val result = getLayoutOptions()
            val adapter = moshi.adapter(GetCustomLayoutOptionsResponse::class.java)
            Result.success(adapter.toJson(result))
        }
        logosInterop.addRequestHandler("logos.homePage.customLayout.getCards") {
            // A null payload or JSON that fails to parse both leave request null, which turns into
            // a failure result instead of throwing.
            val request = it?.let { data ->
                try {
                    moshi.adapter(GetCustomLayoutCardsRequest::class.java).fromJson(data)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $data: $e")
                    null
                }
            }
            if (request == null)
                return@addRequestHandler Result.failure(UnsupportedOperationException("Invalid request data"))

            val result = getRequestedCards(request.ids)

            val adapter = moshi.adapter(List::class.java)
            Result.success(adapter.toJson(result))
        }
        // The handler returns immediately and the work runs in coroutineScope; an unparsable
        // payload is logged and then ignored, so nothing opens.
        logosInterop.addEventHandler("logos.homePage.customLayout.open") { data ->
            coroutineScope.launch {
                val card = data?.let {
                    try {
                        moshi.adapter(CustomLayoutCard::class.java).fromJson(it)
                    } catch (e: Exception) {
                        Log.e("Moshi", "Error converting $it: $e")
                        null
                    }
                }
                card?.let {
                    openLayout(it)
                }
            }
        }
    }

    override suspend fun getCards(forceEnableAllExploreFeeds: Boolean): List<DashboardCard> {
        // The opt-in ids from preferences decide both which cards appear and their order.
        val requestedCardIds = dashboardPreferences.getOptInCardIds(kind)
        return getRequestedCards(requestedCardIds)
    }

    private suspend fun getRequestedCards(requestedCardIds: List<String>): List<DashboardCard> {
        // Ids whose layout is no longer in the store give null and are dropped, so deleted layouts
        // vanish without an error.
        return requestedCardIds.mapNotNull { getLayoutCard(it) }
    }

    private suspend fun getLayoutOptions(): GetCustomLayoutOptionsResponse {
        val layoutIds = dashboardPreferences.getOptInCardIds(kind)
        val layoutOptions = savedLayoutStore.getSavedLayouts()
            .filter { !layoutIds.contains(it.id.guidToLowerNoDashString()) }
            .map { CustomLayoutOption(it.id, it.title) }
            .sortedBy { it.title }
        return GetCustomLayoutOptionsResponse(layoutOptions)
    }

    private suspend fun getLayoutCard(layoutId: String): DashboardCard? {
        // The store is looked up by dashed GUID, so an undashed card id is dashed first.
        val layoutGuid = convertIdToGuid(layoutId)
        val savedLayout = savedLayoutStore.tryGetLayout(layoutGuid) ?: return null

        return CustomLayoutCard(
            kind = kind,
            id = layoutId.guidToLowerNoDashString(),
            title = savedLayout.title,
            resources = getResources(savedLayout)
        )
    }

    private suspend fun getResources(layout: Workspace): List<LayoutResource> {
        // Flattens worksheets, then columns, then rows into one list of sections in layout order.
        val sections = layout.worksheets.flatMap { it.columns }.flatMap { it.rows }.flatMap { it.sections }
        // Duplicates are removed so the catalog is queried once per distinct resource.
        val resourceIds = sections.mapNotNull { getIdIfResource(ParametersDictionary(it.settings)) }.toSet().toList()
        val resourceFields = ResourceFieldSet.ALL_TITLES.union(ResourceField.RESOURCE_ID, ResourceField.AUTHORS, ResourceField.VERSION)
        val resourceInfos = libraryCatalog.getResourceInfosForResourceIds(resourceIds, resourceFields)

        val layoutResources = mutableListOf<LayoutResource>()
        // One entry is added per resource section, so a resource shown twice in a layout appears
        // twice in the card.
        for (section in sections) {
            val resourceId = getIdIfResource(ParametersDictionary(section.settings)) ?: continue
            val resource = resourceInfos.find { it.resourceId == resourceId }

            layoutResources.add(
                LayoutResource(
                    resourceId = resourceId,
                    title = resource?.bestTitle ?: "",
                    abbreviatedTitle = resource?.bestAbbreviatedTitle,
                    authors = resource?.authors,
                    resourceCoverImageUrl = ResourceUrlUtility.getCoverImageUrl(resourceId)
                )
            )
        }

        return layoutResources
    }

    private suspend fun getIdIfResource(settings: ParametersDictionary): String? {
        // Only sections whose settings mark them as "Resource" and carry an Id yield an id; the id
        // is normalized through the catalog before use.
        if (settings[""] == "Resource") {
            val id = settings["Id"]
            if (id != null) {
                return LogosServices.getLibraryCatalog().normalizeToActualResourceId(id)
            }
        }
        return null
    }

    internal suspend fun openLayout(layoutCard: CustomLayoutCard) {
        val layoutGuid = convertIdToGuid(layoutCard.id)
        val layout = savedLayoutStore.tryGetLayout(layoutGuid)
        // A layout that is missing or cannot be converted to a saved layout ends the call without
        // opening anything.
        val savedLayout = layout?.toSavedLayout() ?: return

        // Open the layout
        savedLayoutsViewModel.open(savedLayout, saveLayoutDialog)
    }

    /**
     * For example "AB12-CD34" becomes "ab12cd34".
     */
    private fun String.guidToLowerNoDashString() = this.lowercase().replace("-", "")

    // Inserts dashes into an undashed 32-character id to form a GUID
    private fun convertIdToGuid(id: String): String {
        if (id.contains("-"))
            return id
        // For example "0123456789abcdef0123456789abcdef" becomes
        // "01234567-89ab-cdef-0123-456789abcdef"; an id with fewer than 32 word characters doesn't
        // match and comes back unchanged.
        return Regex("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})").replace(id, "$1-$2-$3-$4-$5")
    }

    /**
     * Dagger generates the implementation, so callers supply only these three per-instance
     * arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            logosInterop: LogosInterop,
            coroutineScope: CoroutineScope,
            savedLayoutsViewModel: SavedLayoutsViewModel
        ): CustomLayoutCardProvider
    }
}
