/*
 * Passes each emitted flag, negated, to the bar's collapseToolbar with animating set, so true asks
 * for no collapse.
 */
package com.solvolio.commonlogos.reading.actionbar

import kotlinx.coroutines.flow.FlowCollector

internal class ControlsAnimatingCollector(
    private val actionbar: ReadingActionBar,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        actionbar.collapseToolbar(!value, animating = true)
    }
}
