package com.solvolio.workspace

/**
 * The fragment holding the saved and recently closed layout lists, which its child fragments ask
 * to close, go back, show the recent list or retitle the toolbar.
 */
interface IWorkspaceLayoutParentFragment {
    fun closeModal()

    fun goToPrevious()

    fun updateToolbarTitle(title: String)

    fun showRecent()
}
