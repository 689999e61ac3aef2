package com.solvolio.workspace.model

/**
 * Distinguishes normal workspaces from advanced-mode workspaces.
 */
enum class WorkspaceKind {
    /**
     * Stored JSON holds these constant names, so renaming one breaks saved data.
     */
    NORMAL,
    ADVANCED,
}
