package com.solvolio.insights

/**
 * A function wrapper that calls [InsightsViewModel.selectNextRegion].
 */
internal class SelectNextRegion(private val receiver: InsightsViewModel) : () -> Unit {
    /**
     * Lets the view model call be passed wherever a () -> Unit is expected.
     */
    override fun invoke() {
        receiver.selectNextRegion()
    }
}
