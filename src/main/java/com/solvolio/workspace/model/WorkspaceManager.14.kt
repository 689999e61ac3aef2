package com.solvolio.workspace.model

import android.content.Context
import android.content.res.Configuration
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.core.utility.subscription.SubscriptionOfT
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.validator.WorksheetSectionValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Manager that handles navigation data sent to the Worksheets of the Workspace
 */
class WorkspaceManager(
	private val libraryCatalog: ILibraryCatalog,
	private val worksheetSectionValidator: WorksheetSectionValidator,
	private val workspaceErrorHandler: WorkspaceErrorHandler,
	private val activePanelManager: IActivePanelManager,
	private val coroutineScope: CoroutineScope,
	override var workspaceModel: Workspace? = null
) : IWorkspaceManager {

	interface WorkspaceObserver {
		fun onChanged(workspace: Workspace)
		fun onUpdated(workspace: Workspace)
	}

	interface WorksheetsObserver {
		/**
		 * The workspace user interface should show the Worksheet at the provided index.
		 * @param index Index to show.
		 */
		fun onSelected(index: Int)

		/**
		 * The workspace user interface should perform a jump from the current index to the one provided.
		 * @param index Index to show.
		 */
		fun onNavigated(index: Int)

		/**
		 * New content should be created and shown for the Worksheet at the provided index.
		 * Depending on the contents, the view may be able to animate in the new content.
		 * @param index The index of the Worksheet to be inserted.
		 * @param animate Should the addition be animated.
		 */
		fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean)

		/**
		 * Content should be removed from the view at the provided index.
		 * Depending on the contents, the view may be able to animate out the removed content.
		 * @param index The index of the Worksheet to remove.
		 */
		fun onRemoved(index: Int)

		/** Move a worksheet from one index to another. */
		fun onSwapped(fromIndex: Int, toIndex: Int)
		fun onContentReplaced() {}
	}

	/**
	 * Reading this before it is assigned throws UninitializedPropertyAccessException.
	 */
	override lateinit var animationState: AnimationState

	private var isWorkspaceEditorVisible: Boolean = false
	private var movingToWorksheetIndex: Int? = null

	override val isEmptyLayout: Boolean

		get() {
			val workspacesSize = currentWorkspace.worksheets.size
			// The layout is empty with no worksheets, or with one worksheet holding a single
			// section that is empty.
			return (workspacesSize == 0) || ((workspacesSize == 1) && (sections.size == 1) && sections.first().isEmpty)
		}

	private val workspaceObservers: MutableList<WorkspaceObserver> = mutableListOf()
	/**
	 * Copy-on-write lets an observer unsubscribe while a dispatch is iterating.
	 */
	private val worksheetsObservers: CopyOnWriteArrayList<WorksheetsObserver> = CopyOnWriteArrayList()
	override fun observeWorkspace(observer: WorkspaceObserver): Subscription {
		workspaceObservers.add(observer)
		return SubscriptionOfT<WorkspaceObserver>(workspaceObservers, observer)
	}

	override fun observeWorksheets(observer: WorksheetsObserver): Subscription {
		worksheetsObservers.add(observer)
		return SubscriptionOfT<WorksheetsObserver>(worksheetsObservers, observer)
	}

	override fun findSimilarWorksheetSection(settings: String): WorksheetSection? {
		if (!modePolicy.supportsFindSimilarSection) {
			return null
		}
		val p = ParametersDictionary(settings)
		// The unnamed parameter holds the section type; without it there is nothing to match.
		val type = p[""] as String? ?: return null
		if (type == "Resource") {
			return findSimilarResourceWorksheetSection(settings)
		} else if (Logos4AppCommandUtility.LOGOS_4_DOCUMENT_KINDS.contains(type)) {
			return findSimilarDocumentWorksheetSection(settings)
		}
		// Other types match on type together with TemplateName.
		return findSimilarWorksheetSectionOfType(type, p["TemplateName"] as String?)
	}

	/** Returns the first worksheet section with a document of the same id as the provided
	 * settings. */
	fun findSimilarDocumentWorksheetSection(settings: String): WorksheetSection? {
		if (!modePolicy.supportsFindSimilarSection) {
			return null
		}
		val parameters = ParametersDictionary(settings)
		val id = parameters["Id"] as String? ?: return null

		for (worksheet in currentWorkspace.worksheets) {
			for (column in worksheet.columns) {
				for (tile in column.rows) {
					for (section in tile.sections) {
						val sectionSettings = ParametersDictionary(section.settings)
						val sectionId = sectionSettings["Id"] as String?
						if (sectionId.equals(id, ignoreCase = false)) {
							return section
						}
					}
				}
			}
		}

		return null
	}

	override fun getWorksheetIndex(settings: String): Int {
		// -1 when no worksheet contains a matching section.
		return getWorksheetIndexAndSection(settings)?.first ?: -1
	}

	override fun getWorksheetIndexAndSection(settings: String): Pair<Int, WorksheetSection>? {
		for (index in 0 until currentWorkspace.worksheets.size) {
			val worksheetSection = findWorksheetSection(index, settings)
			if (worksheetSection != null) {
				return Pair(index, worksheetSection)
			}
		}
		return null
	}

	override fun getWorksheet(index: Int): Worksheet {
		return currentWorkspace.worksheets[index]
	}

	override fun splitWorksheetSection(worksheetSectionId: String) {
		if (!modePolicy.supportsSplitTile) {
			return
		}

		val worksheet = getWorksheetForSectionId(worksheetSectionId)
		if (worksheet != null) {
			val context: Context = ApplicationUtility.getApplicationContext()
			var columnIndex = getColumnIndexForSectionId(worksheetSectionId)
			// Split adds the section below in the same column (row 1). On a large landscape
			// display with one column, it opens a new column to the right at row 0 instead.
			if (!ApplicationUtility.isLargeDisplay() || context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || worksheet.columns.size != 1) {
				addPendingWorksheetSection(worksheet, columnIndex, 1)
			} else {
				// Wide landscape layout
				columnIndex++
				addPendingWorksheetSection(worksheet, columnIndex, 0)
			}
		}
	}

	/**
	 * Get the resource ID referenced in a panel
	 * @param sectionId The WorksheetSection.id
	 * @return The resource ID referenced by the panel, or null if either the worksheet or the panel wasn't found,
	 * or no resource ID exists
	 */
	override fun getResourceInSection(sectionId: String?): String? {
		return sectionId?.let {
			val worksheetSection = getWorksheetSectionForId(sectionId)
			val settings = ParametersDictionary(worksheetSection?.settings)
			settings["Id"] as String?
		}
	}

	override fun getNumberOfWorksheetSections(sectionId: String): Int {
		// -1 when the section belongs to no worksheet.
		return getWorksheetForSectionId(sectionId)?.sections?.size ?: -1
	}

	override fun getNumberOfWorksheetColumns(sectionId: String): Int {
		// -1 when the section belongs to no worksheet.
		return getWorksheetForSectionId(sectionId)?.columns?.size ?: -1
	}

	override fun getSectionIndex(sectionId: String): Int? {
		return getWorksheetForSectionId(sectionId)?.columns?.let {
			var sectionIndex = 0
			for (column in it) {
				// Each column counts as two slots, rows 0 and 1, using only the first section of
				// each tile. So the index is column × 2 + row; for example, the lower tile of the
				// second column gives 3.
				val id1 = column.rows.getOrNull(0)?.sections?.get(0)?.id
				if (id1 == sectionId) {
					return sectionIndex
				}
				sectionIndex++
				val id2 = column.rows.getOrNull(1)?.sections?.get(0)?.id
				if (id2 == sectionId) {
					return sectionIndex
				}
				sectionIndex++
			}
			return null
		}
	}

	override fun isWorksheetSectionShown(sectionId: String): Boolean {
		if (isWorkspaceEditorVisible) {
			// Worksheet isn't being shown because the Workspace Editor is currently visible
			return false
		}
		val worksheet = getWorksheetForSectionId(sectionId)
		val worksheetIndex = currentWorkspace.worksheets.indexOf(worksheet)
		// A worksheet counts as shown while it is selected or while navigation to it is in
		// progress.
		if ((currentWorkspace.selectedIndex != worksheetIndex) && (movingToWorksheetIndex != worksheetIndex)) {
			// Worksheet isn't being shown
			return false
		}
		return true
	}

	/**
	 * Sets screen history and id in the section's settings and saves it.
	 * @param id To be added to the notes settings sections. If null or empty, then this will be ignored and the field left unchanged
	 */
	override fun updateNotesSettings(sectionId: String, screenHistory: String, id: String?) {
		val section = getWorksheetSectionForId(sectionId)
		val sectionParams = section?.settings.let { settings -> ParametersDictionary(settings) }
		sectionParams.put("NotesScreenHistory", screenHistory)
		// A null or empty id leaves any existing NotesId in place.
		if (id.isNullOrEmpty().not()) {
			sectionParams.put("NotesId", id!!)
		}
		section?.settings = sectionParams.toString()
		saveCurrentWorkspace()
	}

	override suspend fun renameCurrentWorkspace(title: String?) {
		// Replaces the model with a retitled copy. Does nothing when no workspace is loaded.
		workspaceModel?.copy(title = title)?.let { modifiedWorkspaceModel ->
			workspaceModel = modifiedWorkspaceModel
			saveWorkspace(modifiedWorkspaceModel)
		}
	}

	/**
	* Add or replace a subtitle for a worksheet panel
	* If the subtitle is null or empty the subtitle is removed
	* @param sectionId: the ID of the panel identifying the worksheet section
	* @param subtitle: the new subtitle of the worksheet section
	*/
	override fun updateSectionSubtitle(sectionId: String, subtitle: String?) {
		val worksheet = getWorksheetForSectionId(sectionId)
		if (worksheet != null) {
			val worksheetSection = getWorksheetSectionForId(sectionId)
			if (worksheetSection != null) {
				// An empty subtitle is stored as null, so the subtitle is cleared.
				worksheetSection.subtitle = if (subtitle.isNullOrEmpty()) null else subtitle
				dispatchWorksheetSectionSubtitleChanged(worksheet.id)
				saveCurrentWorkspace()
			}
		}
	}

	override fun replaceWorksheetSection(
		worksheetSectionId: String,
		settings: String,
		linkSet: LinkSetValue?
	) {
		// This overload always updates history and link set.
		replaceWorksheetSection(worksheetSectionId, settings, linkSet, true)
	}

	/**
	 * Execute an app command with the provided location
	 * @param readingFeatureArgs: optional reading feature arguments, used to route when an open location
	 *  and a worksheet panel ID are provided
	 * @param worksheetSectionId: optional worksheet panel ID of the panel to update
	 * @param openLocation: optional open location to route to
	 * @param settings: settings for the panel to update, or to add to the workspace if there is no panel to update
	 * @param similarSectionType: type of panel to update when no panel is found for the worksheet panel ID
	 */
	override fun executeAppCommandWithLocation(
		readingFeatureArgs: ReadingFeatureArguments?,
		worksheetSectionId: String?,
		openLocation: OpenLocation?,
		settings: String,
		similarSectionType: String
	) {
		// Falls back to a section of `similarSectionType` when no id is given or the id matches no
		// section.
		val worksheetSection = (if (worksheetSectionId != null) {
			getWorksheetSectionForId(worksheetSectionId)
		} else {
			null
		}) ?: findSimilarWorksheetSectionOfType(similarSectionType)

		// Routing needs all three values and takes precedence over updating a found section.
		if (openLocation != null && worksheetSectionId != null && readingFeatureArgs != null) {
			route(readingFeatureArgs, openLocation)
		} else if (worksheetSection != null) {
			updateAndGoToSection(worksheetSection, settings)
		} else {
			addSection(settings)
		}
	}

	private fun updateWorksheetSettings(
		worksheetSection: WorksheetSection,
		settings: String,
		updateHistoryAndLinkset: Boolean? = true,
		linkSet: LinkSetValue? = null
	) {
		// Invalid settings are reported, and the section is left unchanged, unsaved and not
		// dispatched.
		if (!worksheetSectionValidator.validate(settings)) {
			workspaceErrorHandler.handleError(WorkspaceManagerError.InvalidNavigation(settings))
			return
		}
		// Only an explicit false marks history restoration pending; null is treated like true.
		worksheetSection.panelHistoryRestorationPending = updateHistoryAndLinkset == false
		worksheetSection.settings = settings
		activePanelManager.setActivePanel(worksheetSection)
		// Insights closes once the new settings no longer reference a resource.
		if (worksheetSection.isInsightsOpen && !getContainsResource(worksheetSection)) {
			closeInsightsPanel(worksheetSection.id)
		}
		// A null link set keeps the section's existing link set.
		worksheetSection.linkSet = (linkSet?.value) ?: worksheetSection.linkSet
		saveCurrentWorkspace()

		// The workspace is saved before observers hear of the change.
		val worksheet = getWorksheetForSectionId(worksheetSection.id)
		if (worksheet != null) {
			dispatchWorksheetSectionOnChanged(worksheet.id, worksheetSection, updateHistoryAndLinkset)
		}
	}

	private fun checkSectionForNotesTool(
		worksheetSection: WorksheetSection,
		settings: String,
		index: Int
	): Boolean {
		val section = ParametersDictionary(worksheetSection.settings)
		// Only NotesTNG sections are updated in place. A true result tells the caller that the
		// navigation was handled.
		if (section[""] == "NotesTNG") {
			updateWorksheetSettings(worksheetSection, settings)
			navigateToWorksheetIndex(index)
			return true
		}
		return false
	}

	private suspend fun resourceIdsAreEqual(one: String?, two: String?): Boolean {
		// Uses non-short-circuit `or`. If either id is null or empty, the result is false, even
		// when both are empty. Normalization goes through the catalog only when the raw strings
		// differ.
		if (one.isNullOrEmpty() or two.isNullOrEmpty()) {
			return false
		} else if (one == two) {
			return true
		}
		val normalizedOne = libraryCatalog.normalizeResourceId(one!!)
		val normalizedTwo = libraryCatalog.normalizeResourceId(two!!)
		return (normalizedOne == normalizedTwo)
	}

	private fun navigateToReference(reference: IDataTypeReference) {
		coroutineScope.launch {
			// Runs on the injected scope, so this returns before navigation finishes.
			navigateToReferenceTask(reference, this@WorkspaceManager)
		}
	}

	private fun deletePhoto(settings: String) {
		val settingsParams = ParametersDictionary(settings)
		val file = settingsParams["CaptureFileLocation"] as String?
		if (!file.isNullOrEmpty()) {
			val photo = File(file)
			if (photo.exists()) {
				// Delete photo if exists
				photo.delete()
			}
		}
	}
}
