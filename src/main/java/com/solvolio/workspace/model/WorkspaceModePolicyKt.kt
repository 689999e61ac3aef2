package com.solvolio.workspace.model

/**
 * Every kind other than NORMAL gets the advanced policy.
 */
fun workspaceModePolicy(workspaceKind: WorkspaceKind): WorkspaceModePolicy =
    if (workspaceKind == WorkspaceKind.NORMAL) NormalWorkspaceModePolicy else AdvancedWorkspaceModePolicy

/**
 * Canonicalizes a ``Workspace`` for its ``workspaceKind``.
 *
 *  - NORMAL is reduced to exactly one worksheet with exactly one section, with ``id == "NORMAL"``
 *    and ``name == ""``.
 *  - Other kinds are returned unchanged.
 */
fun normalizeWorkspaceForMode(workspace: Workspace): Workspace =
    if (workspace.workspaceKind == WorkspaceKind.NORMAL) {
        enforceSingleSectionInvariant(workspace)
            .copy(id = "NORMAL", title = "", workspaceKind = WorkspaceKind.NORMAL)
    } else {
        workspace
    }

private fun enforceSingleSectionInvariant(workspace: Workspace): Workspace {
    // A workspace with no worksheets is returned as is, so no section is created for it.
    val worksheet = workspace.worksheets.firstOrNull() ?: return workspace
    val satisfied = workspace.worksheets.size == 1 &&
        worksheet.columns.size == 1 &&
        worksheet.columns[0].rows.size == 1 &&
        worksheet.columns[0].rows[0].sections.size == 1
    if (satisfied) {
        // The layout already has a single section, so only the selection is reset to the one
        // worksheet.
        return if (workspace.selectedIndex == 0) workspace else workspace.copy(selectedIndex = 0)
    }
    // Keeps the first worksheet's first non-empty section, or its first section. Every other
    // worksheet and section is dropped.
    val section = worksheet.primarySection() ?: WorkspaceManager.createEmptySection()
    return workspace.copy(
        selectedIndex = 0,
        worksheets = mutableListOf(WorkspaceManager.createSingleWorksheetFromSection(section)),
    )
}
