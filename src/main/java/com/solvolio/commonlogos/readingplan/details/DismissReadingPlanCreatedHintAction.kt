/*
 * Adapts the fragment's dismissReadingPlanCreatedHint method into a no-argument callback object.
 */
package com.solvolio.commonlogos.readingplan.details

internal class DismissReadingPlanCreatedHintAction(private val receiver: ReadingPlanDetailsFragment) : () -> Unit {
    override fun invoke() {
        receiver.dismissReadingPlanCreatedHint()
    }
}
