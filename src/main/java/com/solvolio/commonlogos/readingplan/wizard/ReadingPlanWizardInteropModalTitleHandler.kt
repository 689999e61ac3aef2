/*
 * Invoking the handler passes its stored title to the interop listener's onUpdateModalTitle
 * callback.
 */
package com.solvolio.commonlogos.readingplan.wizard

private class ReadingPlanWizardInteropModalTitleHandler(
    private val interop: ReadingPlanWizardInterop,
    private val title: String
) {
    operator fun invoke() {
        interop.listener.onUpdateModalTitle(title)
    }
}
