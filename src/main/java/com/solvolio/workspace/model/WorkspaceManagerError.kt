/*
 * Workspace manager error cases; invalid navigation carries its settings string.
 */
package com.solvolio.workspace.model

sealed interface WorkspaceManagerError {
    data class InvalidNavigation(val settings: String) : WorkspaceManagerError
}
