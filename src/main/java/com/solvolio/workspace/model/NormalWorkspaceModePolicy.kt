package com.solvolio.workspace.model

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.normalizedForNormalMode

/**
 * Policy describing normal workspace mode.
 *
 * In normal mode the workspace editor, split tiles and find-similar-section features are
 * disabled, and new sections replace the current one.
 */
object NormalWorkspaceModePolicy : WorkspaceModePolicy {

    override val supportsWorkspaceEditor: Boolean = false
    override val supportsSplitTile: Boolean = false
    override val supportsFindSimilarSection: Boolean = false
    override val replacesCurrentSectionOnAdd: Boolean = true

    /**
     * Unlike advanced mode, which returns the location unchanged, normal mode passes every target
     * through normalizedForNormalMode.
     */
    override fun normalizeOpenLocation(location: OpenLocation): OpenLocation =
        location.normalizedForNormalMode()
}
