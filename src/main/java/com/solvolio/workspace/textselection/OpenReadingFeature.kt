package com.solvolio.workspace.textselection

import android.net.Uri
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments

/**
 * Closes the text selection menu and routes to the ReadingFeature workspace section.
 *
 * @param routeUri The URI to route to.
 */
internal suspend fun TextSelectionViewModel.openReadingFeature(routeUri: Uri) {
    // Closes the menu before routing, so these two steps always run in this order.
    closeTextSelectionMenu()
    workspaceManager.route(ReadingFeatureArguments(routeUri))
}
