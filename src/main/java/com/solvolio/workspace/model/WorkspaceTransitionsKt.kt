/*
 * Builds the workspaces used when switching between normal and advanced modes. Each result has one
 * worksheet with one section, taken from the current selection or from a preferred Bible resource.
 * It also resets a lone worksheet's layout in place. It also picks the latest advanced workspace
 * accessed within seven days.
 */
package com.solvolio.workspace.model

import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.utility.date.DateUtility

import java.util.concurrent.TimeUnit

fun Workspace.transitionToNormal(preferredBibleResourceId: String): Workspace {
    // An out-of-range selectedIndex gives null here, so a new preferred-Bible section with no link
    // set is used.
    val selectedWorksheet = worksheets.getOrNull(selectedIndex)
    val section = selectedWorksheet
        ?.let { firstNonEmptySection(it) }
        ?: createPreferredBibleSection(preferredBibleResourceId)

    return Workspace(
        listOf(WorkspaceManager.createSingleWorksheetFromSection(section)),
        WorkspaceKind.NORMAL,
    )
}

fun Workspace.transitionToAdvanced(
    preferredBibleResourceId: String,
    recentAdvancedWorkspace: Workspace?,
): Workspace? {
    // A recent advanced workspace wins outright, and the current workspace is ignored.
    if (recentAdvancedWorkspace != null) {
        return recentAdvancedWorkspace
    }

    if (worksheets.isEmpty()) {
        return null
    }

    // A stale index still picks a worksheet; for example, index 5 with three worksheets uses index
    // 2. The fallback section joins link set A.
    val selectedIndex = selectedIndex.coerceIn(worksheets.indices)
    val selectedSection = firstNonEmptySection(worksheets[selectedIndex])
        ?: createPreferredBibleSection(preferredBibleResourceId, LinkSetValue.A.value)

    return Workspace(
        listOf(WorkspaceManager.createSingleWorksheetFromSection(selectedSection)),
        WorkspaceKind.ADVANCED,
    )
}

fun createPreferredBibleSection(preferredBibleResourceId: String, linkSet: String? = null): WorksheetSection =
    WorkspaceManager.createSection(preferredBibleResourceId, linkSet = linkSet)

fun Workspace.replaceFinalWorksheetWithPreferredBible(
    index: Int,
    preferredBibleResourceId: String,
    isNormalMode: Boolean,
): Worksheet? {
    // Only a normal-mode workspace with exactly one worksheet qualifies; otherwise nothing
    // changes.
    if (!isNormalMode || worksheets.size != 1) {
        return null
    }

    val worksheet = worksheets.getOrNull(index) ?: return null
    val replacement = WorkspaceManager.createSingleWorksheetFromSection(
        createPreferredBibleSection(preferredBibleResourceId),
    )
    // This mutates the existing worksheet, so anyone holding it sees the new columns and the
    // cleared group id.
    worksheet.columns = replacement.columns
    worksheet.groupWorksheetId = null
    return worksheet
}

fun mostRecentAdvancedWorkspace(
    workspaces: List<Workspace>,
    currentTimeMillis: Long = System.currentTimeMillis(),
): Workspace? {
    // Accepted timestamps lie in (now − 7 days, now]. One exactly seven days old fails the +1
    // check, as do future or unparsable values.
    val oldestAllowedTimestamp = currentTimeMillis - TimeUnit.DAYS.toMillis(7)
    return workspaces.asSequence()
        .filter { it.workspaceKind == WorkspaceKind.ADVANCED && !it.isEffectivelyEmpty() }
        .mapNotNull { workspace ->
            val timestamp = DateUtility.parseIso8601(workspace.lastAccessed)
                ?.time
                ?.takeIf { oldestAllowedTimestamp + 1 <= it && it <= currentTimeMillis }
                ?: return@mapNotNull null
            workspace to timestamp
        }
        .maxByOrNull { it.second }
        ?.first
}

private fun firstNonEmptySection(worksheet: Worksheet): WorksheetSection? =
    worksheet.sections.firstOrNull { !it.isEmpty() }

private fun Workspace.isEffectivelyEmpty(): Boolean =
    worksheets.isEmpty() || worksheets.all { it.isEverySectionPending() }
