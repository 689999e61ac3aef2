package com.solvolio.workspace.model

/**
 * Names which target a workspace reset should resolve to.
 */
enum class WorkspaceResetKind {
    /**
     * Reset to the product's default workspace.
     */
    DEFAULT,

    /**
     * Reset to the user's currently preferred Bible resource.
     */
    BIBLE,
}
