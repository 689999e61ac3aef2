package com.solvolio.workspace.model

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.panel.InsightsPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val libraryCatalog: ILibraryCatalog,
    private val productConfiguration: ISharedProductConfiguration,
    private val coroutineScope: CoroutineScope,
) : IWorkspaceManager {

    override fun updateWorksheetSectionLinkSet(worksheetSectionId: String, linkSet: LinkSetValue?, linkSetFollowOnly: Boolean?) {

        //Get this pane
        val worksheetSection = getWorksheetSectionForId(worksheetSectionId) ?: return
        // This is the same object, not a copy, so the assignments below change the section that
        // was looked up.
        val changedWorksheetSection = worksheetSection

        //Give it the right values
        changedWorksheetSection.linkSet = linkSet?.value
        changedWorksheetSection.followsOnly = linkSetFollowOnly

        // Both fields are set before the launch, but saving and notifying run later in the
        // coroutine. This function returns before the save, and the save writes whatever
        // currentWorkspace holds at that time.
        coroutineScope.launch {
            //Save the workspace
            saveWorkspace(currentWorkspace)

            //Notify about the worksheet that holds the changed section
            val rootWorksheet = getWorksheetForSectionId(worksheetSectionId)
            // Listeners get the id of the worksheet that contains the section, not the section's
            // id. Nothing is sent if no worksheet holds the section.
            rootWorksheet?.id?.let { dispatchWorksheetSectionLinkSetChanged(it) }
        }
    }

    /***
     * Load a workspace from the pane settings stored by the legacy ReadActivity.
     * @return the loaded workspace, or null if no first pane resource is stored
     */
    private fun loadLegacyWorkspace(): Workspace? {
        val context = ApplicationUtility.applicationContext

        // Pull the following stored settings from ReadActivity. Each one won't be present if it has
        // not been set yet.
        val sharedPreferences = context
            .getSharedPreferences("com.solvolio.commonlogos.ReadActivity", Context.MODE_PRIVATE)
        val sharedPreferencesDefault = PreferenceManager.getDefaultSharedPreferences(context)
        val linkPanesForAllPanes = sharedPreferencesDefault.getBoolean(
            "LINK_PANELS", productConfiguration.isPanelLinkingOnByDefault
        )

        // If the first pane is not present, give up.
        val firstPaneResourceId = sharedPreferences.getString("FirstPaneResourceId", null)
        val firstPaneReference = sharedPreferences.getString("FirstPaneReference", null)
        val secondPaneResourceId = sharedPreferences.getString("SecondPaneResourceId", null)
        val secondPaneReference = sharedPreferences.getString("SecondPaneReference", null)

        // Only the first pane is required. A missing second pane just leaves a single tile.
        if (firstPaneResourceId == null) return null

        // Populate the first tile.
        val tiles = ArrayList<WorksheetTile>().apply {
            val sections = mutableListOf(Companion.createSection(firstPaneResourceId, firstPaneReference))
            add(WorksheetTile(sections, 1.0f))

            if (secondPaneResourceId != null) {
                // If the second pane is present, show it below the first pane.
                val sections = mutableListOf(Companion.createSection(secondPaneResourceId, secondPaneReference))
                // With a second pane the two tiles split the column evenly at 0.5 each. A single
                // tile keeps 1.0.
                add(WorksheetTile(sections, 0.5f))
                get(0).rowPercent = 0.5f
            }

            // This applies to the sections of both tiles. When LINK_PANELS was never stored, the
            // product configuration's default decides.
            if (linkPanesForAllPanes) {
                // Link all panes to the default link set.
                forEach { tile ->
                    tile.sections.forEach { section ->
                        section.linkSet = defaultLinkSet.value
                    }
                }
            }
        }

        val columns = mutableListOf(WorksheetColumn(tiles, 1.0f))

        val worksheetArray = arrayOf(Worksheet(columns))

        // The workspace has exactly one worksheet, selected at index 0.
        return Workspace(
            createId(),
            productConfiguration.productName,
            0,
            ArrayList(worksheetArray.asList()),
            null
        )
    }

    /**
     * Upgrade each recent workspace if necessary and save the ones that were upgraded.
     */
    private suspend fun upgradeSavedWorkspacesIfNecessary() {

        // Workspaces are upgraded one at a time, and only those that report a change are saved.
        getRecentWorkspaces().forEach { workspace ->
            if (workspace.upgradeIfNecessary()) {
                Log.i(
                    "WorkspaceManager",
                    "Save model " + workspace.id + " after upgrading"
                )
                saveWorkspace(workspace)
            }
        }
    }

    override fun findSimilarResourceWorksheetSection(settings: String): WorksheetSection? {
        if (!modePolicy.supportsFindSimilarSection) return null
        val settingsDictionary = ParametersDictionary(settings)
        // The type is stored under the empty key. Settings without a type never match.
        val type = settingsDictionary[""] ?: return null

        if (type == "Resource") {
            val id = settingsDictionary["Id"]
            for (worksheet in currentWorkspace.worksheets)
                for (column in worksheet.columns)
                    for (row in column.rows)
                        for (section in row.sections)
                            if (ParametersDictionary(section.settings)["Id"].equals(id, ignoreCase = false))
                                return section
        } else {
            val findSimilarWorksheetSectionOfType = findSimilarWorksheetSectionOfType(
                type, settingsDictionary["TemplateName"]
            )
            if (findSimilarWorksheetSectionOfType != null) return findSimilarWorksheetSectionOfType
        }

        return null
    }

    override fun findSimilarWorksheetSectionOfType(type: String, optionalGuideType: String?): WorksheetSection? {
        if (!modePolicy.supportsFindSimilarSection) return null
        for (worksheet in currentWorkspace.worksheets) {
            for (column in worksheet.columns) {
                for (row in column.rows) {
                    for (section in row.sections) {
                        val sectionSettings = ParametersDictionary(section.settings)
                        // A null optionalGuideType matches any TemplateName. The type match is
                        // case-sensitive, and the first section in worksheet, column and row order
                        // wins.
                        if (sectionSettings[""].equals(type, ignoreCase = false) &&
                            (optionalGuideType == null || optionalGuideType.equals(sectionSettings["TemplateName"], ignoreCase = false))
                        )
                            return section
                    }
                }
            }
        }

        return null
    }

    override fun getReferenceScannerWorksheetIndex(settings: String): Int {
        //See whether the workspace already includes a section with these settings
        //If so return the index
        val parameters = ParametersDictionary(settings)

        val type = parameters[""]
        val captureFileLocation = parameters["CaptureFileLocation"]

        // Returns the index of the first worksheet with a section of the same type and
        // CaptureFileLocation.
        currentWorkspace.worksheets.forEachIndexed { index, worksheet ->
            worksheet.columns.forEach { column ->
                column.rows.forEach { row ->
                    row.sections.forEach { worksheetSection ->
                        val worksheetSectionParameters = ParametersDictionary(worksheetSection.settings)

                        if (worksheetSectionParameters[""].equals(type, ignoreCase = false)
                            && worksheetSectionParameters["CaptureFileLocation"].equals(captureFileLocation, ignoreCase = false)) {
                            return index
                        }
                    }
                }
            }
        }

        //Otherwise, return -1 to indicate that the section wasn't found
        return -1
    }

    override suspend fun getWorksheetIndexUpdateSettings(settings: String): Int {
        val parameters = ParametersDictionary(settings)

        var id = parameters["Id"]
        // Only the requested Id is normalized through the catalog. Section Ids are compared as
        // stored.
        id?.let { id = libraryCatalog.normalizeResourceId(it) }
        val type = parameters[""]
        val templateName = parameters["TemplateName"]

        currentWorkspace.worksheets.forEachIndexed { index, worksheet ->
            worksheet.columns.forEach { column ->
                column.rows.forEach { row ->
                    row.sections.forEach { worksheetSection ->
                        val worksheetSectionParameters = ParametersDictionary(worksheetSection.settings)

                        val worksheetSectionSettingsId = worksheetSectionParameters["Id"]
                        val worksheetSectionSettingsType = worksheetSectionParameters[""]
                        val worksheetSectionSettingsTemplateName = worksheetSectionParameters["TemplateName"]
                        // All three values must match exactly. A key missing on both sides counts
                        // as equal because both are null.
                        if (worksheetSectionSettingsId == id && worksheetSectionSettingsType == type && worksheetSectionSettingsTemplateName == templateName) {
                            //Update the worksheet section
                            updateWorksheetSettings(worksheetSection, settings)
                            return index
                        }
                    }
                }
            }
        }

        return -1
    }

    override fun goToNotesWorksheet(settings: String) {
        //First look for an existing notes section that can show the note
        val notesSettings = ParametersDictionary(settings)

        val history =
            notesSettings["NotesScreenHistory"]?.split(",")
        // The last history entry is the page being shown. Only a NOTE page with a NotesId searches
        // for an existing section.
        val pageType = history?.last()
        val selectedNoteId = notesSettings["NotesId"]
        if (pageType != null && pageType == "NOTE" && selectedNoteId != null) {
             val workspace = currentWorkspace

            //get the selected worksheet
            val selectedWorksheet = workspace.worksheets.getOrNull(workspace.selectedIndex)
            // The selected worksheet is searched first so that an existing section there wins. The
            // full pass below checks it again.
            selectedWorksheet?.columns?.forEach { column ->
                column.rows.forEach { row ->
                    row.sections.forEach { worksheetSection ->
                        if (checkSectionForNotesTool(worksheetSection, settings, workspace.selectedIndex)) {
                            return
                        }
                    }
                }
            }

            workspace.worksheets.forEachIndexed { index, worksheetValue ->
                worksheetValue.columns.forEach { column ->
                    column.rows.forEach { row ->
                        row.sections.forEach { worksheetSection ->
                            if (checkSectionForNotesTool(worksheetSection, settings, index)) {
                                return
                            }
                        }
                    }
                }
            }

        }

        //Otherwise, add a new notes section
        if (modePolicy.replacesCurrentSectionOnAdd) {
            // No existing notes section could show the note. The mode policy decides whether the
            // new section replaces the current one or opens in a new selected worksheet.
            addSection(settings, true)
        } else {
            addWorksheet(settings = settings, select = true)
        }
    }

    override fun openInsightsPanel(worksheetSectionId: String) {
        openInsightsPanel(worksheetSectionId, InsightsPanel())
    }

}
