/*
 * Passes each emitted flag, negated, to collapseToolbar without the animating argument, so false
 * asks for a collapse.
 */
package com.solvolio.commonlogos.reading.actionbar

import kotlinx.coroutines.flow.FlowCollector

internal class ControlsShowingCollector(
    private val actionbar: ReadingActionBar,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        actionbar.collapseToolbar(!value)
    }
}
