/*
 * Starts two coroutines in the receiver scope that feed the controller's animating and showing
 * flows into the bar's collapse collectors, each running until cancelled.
 */
package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.workspace.WorkspaceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.setupCollapsingToolbar(
    bar: ReadingActionBar,
    controlService: WorkspaceController,
) {
    launch {
        controlService.isAnimatingToShowControls
            .collect(ControlsAnimatingCollector(bar))
    }

    launch {
        controlService.isShowingControls
            .collect(ControlsShowingCollector(bar))
    }
}
