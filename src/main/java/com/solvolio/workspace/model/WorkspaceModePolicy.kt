/*
 * Describes which editing features a workspace mode allows and how it adjusts where new content
 * opens.
 */
package com.solvolio.workspace.model

import com.solvolio.commonlogos.OpenLocation

interface WorkspaceModePolicy {
    val supportsWorkspaceEditor: Boolean
    val supportsSplitTile: Boolean
    val supportsFindSimilarSection: Boolean
    val replacesCurrentSectionOnAdd: Boolean

    fun normalizeOpenLocation(location: OpenLocation): OpenLocation
}
