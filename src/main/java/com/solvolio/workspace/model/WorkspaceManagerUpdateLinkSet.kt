/*
 * Passes a newly navigated reference from one worksheet section to each section that shares its
 * link set. A linked section that can follow gets new settings. For the source section, the
 * settings are a command rebuilt from the reference. Every other section resolves a series
 * position against its own resource instead. Any changed settings are saved into the current
 * workspace. Non-source sections are then announced as changed.
 */
package com.solvolio.workspace.model

import android.util.Log

import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.IDataTypeReference

internal suspend fun WorkspaceManager.updateLinkSet(sourceWorksheetSectionId: String?, reference: IDataTypeReference) {
    if (sourceWorksheetSectionId == null) {
        return
    }

    val sourceWorksheetSection = getWorksheetSectionForId(sourceWorksheetSectionId)
    // An unknown or follows-only source drives no updates, so nothing is propagated from it.
    if (sourceWorksheetSection == null || sourceWorksheetSection.isFollowsOnly()) {
        return
    }
    val linkSet = sourceWorksheetSection.linkSet ?: return

    val sections = getWorksheetSectionsForLinkSet(linkSet)

    for (section in sections) {
        val parametersDictionary = ParametersDictionary(section.settings)
        val targetPaneLink = parametersDictionary[""]
        // Sections whose link option cannot follow are skipped, and this applies to the source
        // section too.
        if (!PaneLinkOptions.canFollow(targetPaneLink)) {
            continue
        }

        val currentResource = parametersDictionary["Id"]

        // Other linked panes resolve the reference against their own resource; the source pane
        // uses the reference directly.
        val settings: ParametersDictionary?
        if (section.id != sourceWorksheetSectionId) {
            settings = tryGetSeriesPosition(currentResource, reference)
        } else {
            settings = ResourcePanelUtility.createLogos4AppCommand(parametersDictionary, reference.saveToString())
        }

        // A null or empty result leaves the section unchanged and is only logged.
        if (settings != null && !settings.isEmpty()) {
            Log.d("WorkspaceManager", "updating settings for section ${section.id} with current settings ${section.settings} with new settings $settings")
            section.settings = settings.toString()
            saveCurrentWorkspace()
            if (section.id != sourceWorksheetSectionId) {
                val sectionWorksheet = getWorksheetForSectionId(section.id)
                sectionWorksheet?.let {
                    dispatchWorksheetSectionOnChanged(it.id, section, false)
                }
            }
        } else {
            Log.d("WorkspaceManager", "Ignoring request to link resource $currentResource to reference $reference")
        }
    }
}
