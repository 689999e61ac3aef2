/*
 * Defines what a library fragment offers to the presenters and views it holds: the current search
 * text, visible and hidden filter terms, sort preferences, requested resource types and three
 * presenters. It also declares callbacks for selecting resources, opening menus, showing messages
 * and creating reading plans or search sections. Only showStoreSearchBanner and openStoreSearch
 * have default bodies, and both report false, so implementers without store search need not
 * override them.
 */
package com.solvolio.commonlogos.library.resources.viewinterface

import com.solvolio.commonlogos.library.resources.LibrarySortPreferences
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.presenter.LibrarySelectionPresenter
import com.solvolio.commonlogos.library.resources.presenter.ResourceDownloadPresenter
import com.solvolio.commonlogos.library.resources.presenter.ResourcePresenter
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceInfo

import java.util.EnumSet

import kotlinx.coroutines.flow.SharedFlow

interface ILibraryParentFragment {
    val searchText: String?
    fun getFilters(): List<FacetTerm>
    val hiddenFilters: List<FacetTerm>
    val traitText: String?
    val selectionPresenter: LibrarySelectionPresenter
    val resourcePresenter: ResourcePresenter
    val downloadPresenter: ResourceDownloadPresenter
    /**
     * Because this is an EnumSet, each requested type appears at most once.
     */
    val requestedResourceTypes: EnumSet<CommonResourceType>
    val isAudio: Boolean
    /**
     * Indicates whether the user has requested to include unlicensed
     * in Resource Requests.
     */
    var includeUnlicensed: Boolean
    fun updateToolbarMenu()
    val showDownloadButton: Boolean
    /**
     * This is the only member exposed as a flow, so observers collect it instead of reading a
     * single value.
     */
    val needsRefresh: SharedFlow<Boolean>
    fun createSearchWorksheetSection(info: IResourceInfo)
    fun customButtonClicked(resourceInfo: ResourceInfo)
    fun shouldShowCustomButton(resourceInfo: ResourceInfo): Boolean
    fun showAddedToReadLaterMessage(text: CharSequence)
    fun requestKebabMenu(resourceIds: List<String>)
    fun showNewReadingPlanDialog(
        info: IResourceInfo,
        analyticsContext: ReadingPlanLaunchedCreationWizard.Context
    )
    val sortPreferences: LibrarySortPreferences
    fun handleResourceSelected(resourceId: String, playAudio: Boolean)
    fun updateResourceCount(resourceCount: Int)

    val showStoreSearchBanner: Boolean
        get() = false

    /**
     * Opens a store search for the query. Returns true if it was opened; the default
     * implementation doesn't support it and returns false.
     */
    fun openStoreSearch(query: String, telemetryOwnerId: String?): Boolean = false
}
