package com.solvolio.commonlogos.sermons.view

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 *
 * Routes the navigation request to the parent's worksheet section.
 */
internal class NavigateCoroutine(private val fragment: SermonEditorPanelFragment,
                                 private val navigationRequest: ResourcePanelNavigationRequest) {

    /**
     * Run the coroutine.
     */
    suspend fun run() {
        // The section ID is read from the parent at run time, not at construction, so it tracks
        // the parent's current section.
        fragment.workspaceManager.route(
            fragment.parent.worksheetSectionId,
            navigationRequest,
            OpenLocation.PREFER_CURRENT)
    }
}
