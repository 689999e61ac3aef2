/*
 * Lets a hosted child fragment configure the modal container's toolbar.
 */
package com.solvolio.workspace

import androidx.appcompat.widget.Toolbar

interface IWorkspaceModalFragment {
    fun initializeToolbar(toolbar: Toolbar)

    companion object {

    }
}
