package com.solvolio.workspace.model

/**
 * A layout as listed: its ID, its title (blank until the list names it by its tab count) and its
 * number of tabs.
 */
data class WorkspaceLayoutInfo(
    val id: String,
    var title: String,
    val numberOfTabs: Int,
)
