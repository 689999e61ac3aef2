/*
 * Closes the Insights menu, then routes the workspace to the reading feature for the given URI.
 */
package com.solvolio.insights

import android.net.Uri

import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments

internal fun InsightsViewModel.openLemmaRoute(
    routeUri: Uri,
) {
    insightsControl.closeMenu()
    workspaceManager.route(ReadingFeatureArguments(routeUri))
}
