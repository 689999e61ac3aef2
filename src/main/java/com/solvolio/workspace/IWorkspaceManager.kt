/*
 * Declares the contract for reading and changing the workspace: its worksheets, the sections
 * inside them, link sets, insights panels and stored workspaces. Callers read state through
 * properties and through lookups keyed by section id, worksheet id or index. They change state
 * through add, remove, swap, update and route calls, and register observers that each return a
 * Subscription. Several operations come in pairs: a suspend function for coroutine callers, and a
 * CompletableFuture or fire-and-forget variant for other callers. The only behavior defined here
 * is the resourceOpened default and the default argument values; everything else is left to
 * implementations.
 */
package com.solvolio.workspace

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.insights.models.InsightsMode
import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import com.solvolio.workspace.model.WorkspaceResetKind
import com.solvolio.workspace.model.panel.InsightsPanel
import com.solvolio.workspace.model.panel.MaximizedInsightsCards

import java.util.concurrent.CompletableFuture

import kotlin.Pair

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import org.json.JSONException

interface IWorkspaceManager {
    val sections: List<WorksheetSection>
    val worksheets: List<Worksheet>
    val worksheetsSize: Int
    /**
     * Nullable, so callers must handle the state in which no worksheet is selected.
     */
    val selectedWorksheet: Worksheet?
    val selectedIndex: Int
    /**
     * Mutable and nullable; callers may clear the animation state by assigning null.
     */
    var animationState: AnimationState?
    var bibleButtonFirstClick: Boolean
    var isWorkspaceEditorVisible: Boolean
    fun isNormalMode(): Boolean
    fun getColumnIndexForSectionId(worksheetSectionId: String): Int
    fun getRowIndexForSectionId(worksheetSectionId: String): Int
    val currentWorkspace: Workspace
    fun getCurrentWorkspaceAsJson(): String
    val isEmptyLayout: Boolean
    /**
     * Takes a list of parameter dictionaries plus three flags, instead of the single settings
     * string most other operations accept.
     */
    fun showInWorkspaceEditor(
        settingsList: List<ParametersDictionary>,
        link: Boolean,
        splitWorksheet: Boolean,
        splitHorizontal: Boolean,
    )

    /**
     * The default is an empty flow that completes without emitting, so implementations that never
     * signal opened resources need not override it.
     */
    val resourceOpened: Flow<Unit> get() = emptyFlow()

    /**
     * Every observe call hands back a Subscription tied to that registration; the three variants
     * cover the whole workspace, one worksheet by id, or the worksheet list.
     */
    fun observeWorkspace(observer: WorkspaceManager.WorkspaceObserver): Subscription
    fun observeWorksheet(worksheetId: String, observer: WorkspaceManager.WorksheetObserver): Subscription
    fun observeWorksheets(observer: WorkspaceManager.WorksheetsObserver): Subscription
    fun getNumberOfWorksheetSections(sectionId: String): Int
    fun getNumberOfWorksheetColumns(sectionId: String): Int
    fun isOnlySectionInColumn(sectionId: String): Boolean
    fun isBottomSection(sectionId: String): Boolean
    fun canSplitWorksheetTile(worksheetSectionId: String?): Boolean
    fun hasInsightsPanel(worksheetSectionId: String): Boolean
    /**
     * Future-based counterpart of the suspend tryGetSeriesPosition below, for callers outside
     * coroutines; this form takes a non-null resourceId, while the suspend form accepts null.
     */
    fun tryGetSeriesPositionAsync(resourceId: String, reference: IDataTypeReference): CompletableFuture<ParametersDictionary?>

    suspend fun renameCurrentWorkspace(title: String)
    suspend fun openWorkspace(workspace: Workspace)
    suspend fun saveWorkspace(workspace: Workspace)
    suspend fun openEmptyWorkspace()
    suspend fun tryGetSeriesPosition(resourceId: String?, reference: IDataTypeReference): ParametersDictionary?
    fun resetWorkspace(resetWorkspaceKind: WorkspaceResetKind)
    fun replaceWorksheetSection(worksheetSectionId: String, settings: String, linkSet: LinkSetValue? = null)
    fun updateWorksheetSectionLinkSet(worksheetSectionId: String, linkSet: LinkSetValue?, linkSetFollowOnly: Boolean?)
    fun updateWorksheetSectionSettings(worksheetSectionId: String, settings: String, linkSet: LinkSetValue? = null)
    /**
     * The index default is read from currentWorkspace.selectedIndex at each call, so omitting it
     * passes whatever index is selected at that moment; the three flags default to animate only.
     */
    fun addSection(index: Int = currentWorkspace.selectedIndex, settings: String, animate: Boolean = true, forceNewWorksheet: Boolean = false, keepIndex: Boolean = false, linkSet: LinkSetValue? = null)
    /**
     * Overload without an index, forceNewWorksheet or keepIndex; the position it uses is decided
     * by the implementation, not by a default value here.
     */
    fun addSection(settings: String, animate: Boolean = true, linkSet: LinkSetValue? = null)
    fun removeWorksheetSection(section: WorksheetSection)
    fun removeWorksheetSection(worksheetSectionId: String)
    /**
     * Unlike the two single-section removals, this bulk removal by document id returns an Int
     * instead of nothing.
     */
    fun removeWorksheetSectionsWithDocumentId(documentId: String): Int
    fun removeWorksheet(index: Int)
    fun getWorksheetSectionForId(worksheetSectionId: String): WorksheetSection?
    fun getWorksheet(index: Int): Worksheet?
    suspend fun getRecentWorkspaces(): List<Workspace>
    fun swapSections(fromSectionId: String, toSectionId: String)
    fun swapWorksheetPositions(fromPosition: Int, toPosition: Int)
    fun getWorksheet(id: String): Worksheet?

    fun getWorksheetIndexFromId(id: String): Int
    fun getWorksheetForSectionId(worksheetSectionId: String): Worksheet?
    fun getSectionIndex(sectionId: String): Int?
    fun getWorksheetIndexAndSection(settings: String): Pair<Int, WorksheetSection>?
    fun ensureWorkspaceCompatibility()
    @Throws(JSONException::class)
    fun migrateToNewModel(workspaceJson: String): String?
    fun getWorksheetPanelAlignment(worksheetSectionId: String): WorksheetPanelAlignment?
    fun getLinkSetForWorksheetSection(worksheetSectionId: String): LinkSetValue
    /**
     * Both link-set getters return non-null values for a section id, while findAvailableLinkSet
     * below may return null.
     */
    fun getLinkSetFollowOnlyForWorksheetSection(worksheetSectionId: String): Boolean

    fun findAvailableLinkSet(): LinkSetValue?
    suspend fun getWorksheetIndexUpdateSettings(settings: String): Int
    /**
     * Here updateHistoryAndLinkset is a nullable Boolean that defaults to true, whereas the
     * ReadingFeatureArguments overload requires an explicit non-null value.
     */
    fun updateAndGoToSection(worksheetSection: WorksheetSection, settings: String, updateHistoryAndLinkset: Boolean? = true, linkSet: LinkSetValue? = null)
    fun updateAndGoToSection(worksheetSection: WorksheetSection, readingFeatureArguments: ReadingFeatureArguments, updateHistoryAndLinkset: Boolean, linkSet: LinkSetValue? = null)
    fun splitterPositionUpdated(worksheetId: String)
    fun setSelectedWorksheet(index: Int)
    fun goToNotesWorksheet(settings: String)
    fun splitWorksheetSection(worksheetSectionId: String)
    fun setAllToLinkSet(linkSetValue: LinkSetValue)
    fun isWorksheetShown(worksheetId: String): Boolean
    fun isWorksheetSectionShown(sectionId: String): Boolean
    fun openWorksheetSection(settings: String)
    suspend fun updateOpenWorksheetSection(settings: String)
    /**
     * Returns Unit rather than a future, so callers cannot await completion the way the suspend
     * updateOpenWorksheetSection allows.
     */
    fun updateOpenWorksheetSectionAsync(settings: String)
    fun updateAllWorksheetSectionSettings(settings: String): Int
    suspend fun route(worksheetSectionId: String, request: ResourcePanelNavigationRequest, location: OpenLocation): Boolean
    /**
     * Future-based twin of the suspend route above; both report their outcome as a Boolean.
     */
    fun routeAsync(worksheetSectionId: String, request: ResourcePanelNavigationRequest, location: OpenLocation): CompletableFuture<Boolean>
    /**
     * The three route overloads taking ReadingFeatureArguments return nothing, unlike the
     * section-id overloads above, which report a Boolean result.
     */
    fun route(request: ReadingFeatureArguments)
    fun route(request: ReadingFeatureArguments, location: OpenLocation, linkSet: LinkSetValue? = null)
    fun route(request: ReadingFeatureArguments, location: OpenLocation, updateHistoryAndLinkset: Boolean, linkSet: LinkSetValue? = null)
    fun getWorksheetIndex(settings: String): Int
    fun updateResource(removedResourceId: String, preferredReplacementResourceId: String): Int
    fun updateLinkSet(sourceWorksheetSectionId: String?, reference: IDataTypeReference?)
    fun isSectionLinkable(section: WorksheetSection): Boolean
    fun isSectionLinkable(parametersDictionary: ParametersDictionary): Boolean
    fun getReferenceScannerWorksheetIndex(settings: String): Int
    fun getResourceInSection(sectionId: String?): String?
    fun isWorksheetSectionVisuallyOnTop(worksheetSectionId: String): Boolean
    fun isWorksheetSectionOnTop(worksheetSectionId: String): Boolean

    fun updateLayout(worksheetId: String, layoutTemplate: List<Int>)
    fun openKeyboardPanel(worksheetSectionId: String)
    fun closeKeyboardPanel(worksheetSectionId: String)
    fun updateSectionSubtitle(sectionId: String, subtitle: String?)
    fun resourceUnableToOpen(resourceId: String, sourceLocation: UILocation?)
    /**
     * Same as the overload above, with an added nullable product detail source.
     */
    fun resourceUnableToOpen(resourceId: String, sourceLocation: UILocation?, productDetailSource: StorefrontOpenPdp.Source?)

    fun closeInsightsPanel(worksheetSectionId: String)
    fun executeAppCommandWithLocation(readingFeatureArgs: ReadingFeatureArguments?, worksheetSectionId: String?, openLocation: OpenLocation?, settings: String, similarSectionType: String)
    fun changeResource(worksheetSectionId: String)
    /**
     * Returns a mutable nested map keyed by insights section, or null;
     * updateInsightsCustomResources takes the same shape and also accepts null.
     */
    fun getInsightsCustomResources(worksheetSectionId: String): MutableMap<InsightsSection, MutableMap<String, String>>?
    fun updateInsightsCustomResources(worksheetSectionId: String, customResources: MutableMap<InsightsSection, MutableMap<String, String>>?)

    /**
     * Expanded insights sections are stored per section id and per InsightsMode;
     * getExpandedInsightsSections reads them back with the same pair of keys.
     */
    fun updateExpandedInsightsSections(worksheetSectionId: String, mode: InsightsMode, insightsSections: List<InsightsSection>)
    fun updateNotesSettings(sectionId: String, screenHistory: String, id: String?)
    /**
     * worksheetIndex and linkSet both default to null, so the short form passes only settings.
     */
    fun navigateOrAddSection(settings: String, worksheetIndex: Int? = null, linkSet: LinkSetValue? = null)
    /**
     * Nullable getter, paired with updateWorksheetPanelHeight, which takes a non-null height
     * percent.
     */
    fun getWorksheetPanelHeight(worksheetSectionId: String): Float?
    fun updateMaximizedInsightsCards(worksheetSectionId: String, maximizedInsightsCards: MaximizedInsightsCards?)
    fun getMaximizedInsightsCards(worksheetSectionId: String): MaximizedInsightsCards?
    fun updateWorksheetPanelHeight(worksheetSectionId: String, heightPercent: Float)
    fun findSimilarResourceWorksheetSection(settings: String): WorksheetSection? // can be null
    fun findSimilarWorksheetSection(settings: String): WorksheetSection?
    fun findSimilarWorksheetSectionOfType(
        type: String,
        optionalGuideType: String? = null,
    ): WorksheetSection?
    fun openInsightsPanel(worksheetSectionId: String, insightsPanel: InsightsPanel)
    /**
     * Overload without an explicit InsightsPanel; which panel it opens is left to the
     * implementation.
     */
    fun openInsightsPanel(worksheetSectionId: String)
    fun getExpandedInsightsSections(worksheetSectionId: String, mode: InsightsMode): List<InsightsSection>?
    val openResourceIds: List<String?>?
}
