/*
 * Invoking the handler reports dismissal to the interop listener, whose default callback does
 * nothing.
 */
package com.solvolio.commonlogos.readingplan.wizard

private class ReadingPlanWizardInteropDismissHandler(private val interop: ReadingPlanWizardInterop) {
    operator fun invoke() {
        interop.listener.onWizardDismissed()
    }
}
