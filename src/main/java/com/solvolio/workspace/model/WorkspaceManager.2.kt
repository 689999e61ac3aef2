package com.solvolio.workspace.model

import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val productConfiguration: ISharedProductConfiguration,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {

    // Index of the worksheet being moved to while navigating to a section.
    private var movingToWorksheetIndex: Int? = null

    override var workspaceModel: Workspace? = null

    private var isScreenSizeSmall: Boolean = false

    override val currentWorkspace: Workspace
        get() {
            // A cached model is still cleaned of invalid sections and normalized on every read,
            // and the result replaces the cache.
            val existing = workspaceModel
            if (existing != null) {
                val sized = normalizeWorkspaceForMode(existing.removeInvalidSections())
                workspaceModel = sized
                return sized
            }

            var isModelModified = false

            val lastUsedWorkspaceId = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
                .getString("Mobile/Workspace/LastUsed", null)
            // Load the last workspace used.
            if (lastUsedWorkspaceId != null) {
                workspaceModel = loadWorkspace(lastUsedWorkspaceId)
                // This runs asynchronously, so the title it copies in and the flag it sets may
                // land after this getter has returned and made its save decision.
                coroutineScope.launch {
                    workspaceModel?.id?.let { id ->
                        val context = ApplicationUtility.getApplicationContext()
                        val entryPoint: CommonLogosServices = EntryPointAccessors.fromApplication(
                            context, CommonLogosServices::class.java
                        )
                        val savedLayoutStore = entryPoint.savedLayoutStore()
                        if (savedLayoutStore.isSavedLayout(id)) {
                            if (workspaceModel?.title?.isBlank() == true) {
                                // A workspace saved as a layout but left with a blank title
                                // takes the title of that layout.
                                val layout = savedLayoutStore.getLayout(id)
                                workspaceModel = workspaceModel?.copy(title = layout.title)
                                isModelModified = true
                            }
                        }
                    }
                }
            }

            if (workspaceModel == null) {
                workspaceModel = loadLegacyWorkspace()
                isModelModified = workspaceModel != null
            }
            // This reloads by the loaded model's id. If the load returns null, the model stays
            // null and the defaults below apply.
            if (workspaceModel != null) {
                workspaceModel = workspaceModel?.id?.let { loadWorkspace(it) }
                isModelModified = true
            }
            if (workspaceModel == null) {
                when (val config = productConfiguration) {
                    is WorkspaceProductConfiguration -> {
                        workspaceModel = config.defaultWorkspace
                        isModelModified = workspaceModel != null
                    }
                    else -> {}
                }
            }
            if (workspaceModel == null) {
                workspaceModel = createDefaultWorkspace()
            }
            // A workspace with no worksheets is replaced even if it came from storage or
            // configuration.
            if (workspaceModel?.worksheets?.isEmpty() == true) {
                workspaceModel = createPreferredBibleWorkspace()
            }
            val sizeViewWorkspace: Workspace? = if (isScreenSizeSmall) {
                transitionToCompact()
            } else {
                transitionToLarge()
            }
            // A null transition result keeps the current model.
            if (sizeViewWorkspace != null) {
                workspaceModel = sizeViewWorkspace
            }

            val settingKind = workspaceKindFromSetting()
            // A non-NORMAL setting only changes a workspace that is still NORMAL. A kind that is
            // already special is kept.
            if (settingKind != WorkspaceKind.NORMAL) {
                if (workspaceModel?.workspaceKind == WorkspaceKind.NORMAL) {
                    workspaceModel?.workspaceKind = settingKind
                    isModelModified = true
                }
            } else {
                // The NORMAL setting always passes through transitionToNormal and forces a save.
                workspaceModel = transitionToNormal()
                isModelModified = true
            }

            // The last-used id is stored on every full load, while the workspace itself is saved
            // only when something changed.
            workspaceModel?.let { ws ->
                saveLastWorkspacePreference(ws.id)

                if (isModelModified) {
                    saveCurrentWorkspace()
                }
            }

            workspaceModel?.setLastAccessed()
            val sizedFinal = normalizeWorkspaceForMode(
                workspaceModel!!.removeInvalidSections()
            )
            workspaceModel = sizedFinal
            return sizedFinal
        }

    private fun addSection(
        index: Int,
        settings: String,
        animate: Boolean,
        forceNewWorksheet: Boolean,
        keepIndex: Boolean,
        linkSet: LinkSetValue?,
        restoredFromPanelHistory: Boolean
    ) {
        val workspace = currentWorkspace
        // Clamping to at least 0 keeps the range valid when there are no worksheets. With 3
        // worksheets, index -1 becomes 0 and index 10 becomes 2.
        val actualIndex = index.coerceIn(
            0,
            maxOf(0, workspace.worksheets.size - 1)
        )

        val targetWorksheet = workspace.worksheets.getOrNull(actualIndex)

        // With no worksheets the target is null, so a new worksheet is always added.
        val emptySection = targetWorksheet?.sections?.find { it.isEmpty }

        if (emptySection != null && !forceNewWorksheet) {
            // replace the settings of the existing empty section.
            replaceWorksheetSection(emptySection.id, settings, linkSet, !restoredFromPanelHistory)
        } else {
            // Inserts after the target unless keepIndex is set or index is -1. Index 1 with 3
            // worksheets inserts at 2, while index -1 inserts at 0.
            addWorksheet(
                if (keepIndex || index == -1) actualIndex else (actualIndex + 1),
                settings, animate, linkSet, restoredFromPanelHistory
            )
        }
    }

    private fun findWorksheetSection(
        worksheetIndex: Int,
        settings: String
    ): WorksheetSection? {
        var result: WorksheetSection? = null

        val parameters = ParametersDictionary(settings)

        val id = parameters["Id"]
        val bookNumber = parameters[""]

        currentWorkspace.worksheets.getOrNull(worksheetIndex)?.let { worksheet ->
            result = worksheet.sections?.firstOrNull { section ->
                val sectionParameters = ParametersDictionary(section.settings)

                val sectionId = sectionParameters["Id"]
                val sectionBookNumber = sectionParameters[""]

                // Both keys must match. Missing keys compare as equal nulls, so settings without
                // Id or "" match the first section that also lacks them.
                sectionId == id && bookNumber == sectionBookNumber
            }
        }

        return result
    }

    private fun navigateToReadingFeature(
        settings: String,
        targetWorksheetSectionId: String,
        updateHistoryAndLinkset: Boolean?,
        linkSet: LinkSetValue?
    ) {
        val worksheets = currentWorkspace.worksheets

        // Index of the first worksheet that holds the target section.
        var targetWorksheetIndex: Int = -1
        worksheetSearch@ for ((worksheetIndex, worksheet) in worksheets.withIndex()) {
            val columns = worksheet.columns
            if (columns.isEmpty()) continue@worksheetSearch

            for (column in columns) {
                val rows = column.rows
                if (rows.isEmpty()) continue

                for (row in rows) {
                    val sections = row.sections
                    if (sections.isEmpty()) continue

                    for (section in sections) {
                        if (section.id == targetWorksheetSectionId) {
                            targetWorksheetIndex = worksheetIndex
                            break@worksheetSearch
                        }
                    }
                }
            }
        }

        // An index of -1, meaning the section was not found, yields null here and leads to the add
        // path below.
        val sectionInfo = worksheets.getOrNull(targetWorksheetIndex)
            ?.let { worksheet ->
                var result: Pair<Int, WorksheetSection>? = null
                columnSearch@ for (column in worksheet.columns) {
                    for (row in column.rows) {
                        result = row.sections
                            .firstOrNull { it.id == targetWorksheetSectionId }
                            ?.let { targetWorksheetIndex to it }

                        if (result != null) {
                            break@columnSearch
                        }
                    }
                }

                result
            }

        if (sectionInfo != null) {
            val (sectionWorksheetIndex, targetSection) = sectionInfo

            // This is recorded before the settings update and the selection, so both run while the
            // move target is known.
            movingToWorksheetIndex = sectionWorksheetIndex

            updateWorksheetSettings(targetSection, settings, updateHistoryAndLinkset, linkSet)

            setSelectedWorksheet(sectionWorksheetIndex)

        } else {
            // When the section is absent from every worksheet, the settings open in a new section
            // or a new worksheet, depending on the mode policy.
            if (modePolicy.replacesCurrentSectionOnAdd) {
                addSection(settings, linkSet = linkSet)
            } else {
                addWorksheet(settings = settings, animate = true, linkSet = linkSet)
            }
        }
    }

}
