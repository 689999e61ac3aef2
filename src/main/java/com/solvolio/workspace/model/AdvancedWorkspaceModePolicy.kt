package com.solvolio.workspace.model

import com.solvolio.commonlogos.OpenLocation

/**
 * Policy describing advanced workspace mode.
 *
 * In advanced mode the workspace editor, split tiles and find-similar-section features are
 * supported, and adding a section does not replace the current one.
 */
object AdvancedWorkspaceModePolicy : WorkspaceModePolicy {

    override val supportsWorkspaceEditor: Boolean = true
    override val supportsSplitTile: Boolean = true
    override val supportsFindSimilarSection: Boolean = true
    /**
     * Adding a section keeps the current one, so new sections sit alongside it instead of
     * replacing it.
     */
    override val replacesCurrentSectionOnAdd: Boolean = false

    // Advanced mode keeps OpenLocation targets unchanged.
    override fun normalizeOpenLocation(location: OpenLocation): OpenLocation = location
}
