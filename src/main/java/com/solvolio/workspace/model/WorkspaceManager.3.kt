package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.workspace.IWorkspaceManager

class WorkspaceManager : IWorkspaceManager {

    private var movingToWorksheetIndex: Int? = null

    // Finds the worksheet section that matches a target section id or a resource id, then either
    // updates that section or adds a new section or worksheet with the given settings.
    internal suspend fun navigateToResource(
        resourceId: String,
        settings: ParametersDictionary,
        targetWorksheetSectionId: String?,
        updateHistoryAndLinkset: Boolean?,
        linkSet: LinkSetValue?,
    ) {
        // A target section id that matches no section yields null here, so the search falls back
        // to matching by resource id below.
        val worksheetWithSection = (if (targetWorksheetSectionId == null) {
            null
        } else {
            Log.i("WorkspaceManager", "looking for worksheet section $targetWorksheetSectionId to process navigation request")
            val worksheets = currentWorkspace.worksheets
            val index = worksheets.indexOfFirst {
                it.columns.any { column ->
                    column.rows.any { tile ->
                        tile.sections.any {
                            it.id == targetWorksheetSectionId
                        }
                    }
                }
            }
            // indexOfFirst gives -1 when nothing matches, and getOrNull turns that into null
            // rather than throwing.
            worksheets.getOrNull(index)?.columns
                ?.flatMap { it.rows }
                ?.flatMap { it.sections }
                ?.firstOrNull {
                    it.id == targetWorksheetSectionId
                }?.let { index to it }
        }) ?: run {
            Log.i("WorkspaceManager", "looking for a current workspace section with resourceId $resourceId to replace with $settings")
            val worksheets = currentWorkspace.worksheets
            val index = worksheets.indexOfFirst {
                it.columns.any { column ->
                    column.rows.any { tile ->
                        tile.sections.any {
                            // Sections whose settings lack a string "Id" are compared with null.
                            resourceIdsAreEqual(resourceId, ParametersDictionary(it.settings)["Id"] as String?)
                        }
                    }
                }
            }
            // Only the first matching worksheet is searched, and the first matching section in it
            // is used.
            worksheets.getOrNull(index)?.columns?.flatMap { it.rows }
                ?.flatMap { it.sections }
                ?.firstOrNull { resourceIdsAreEqual(resourceId, ParametersDictionary(it.settings)["Id"] as String?) }?.let {
                    index to it
                }
        }
        // The index is recorded before the section is updated and the worksheet selected.
        worksheetWithSection?.let { (index, section) ->
            movingToWorksheetIndex = index
            Log.i("WorkspaceManager", "worksheet section ${section.id} at index $index selected to process the resource request")
            Log.i("WorkspaceManager", "updated worksheet section ${section.id} with settings: $settings")
            updateWorksheetSettings(section, settings.toString(), updateHistoryAndLinkset, linkSet)
            setSelectedWorksheet(index)
        } ?: run {
            Log.i("WorkspaceManager", "no existing worksheet found for resource $resourceId, create a new worksheet with settings: $settings")
            // With no match, the mode policy decides between adding a section and adding a
            // selected worksheet.
            if (modePolicy.replacesCurrentSectionOnAdd) {
                addSection(settings.toString(), linkSet = linkSet)
            } else {
                addWorksheet(settings = settings.toString(), select = true, linkSet = linkSet)
            }
        }
    }

}
