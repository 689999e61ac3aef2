/*
 * Invoking the handler forwards its stored document id to the interop listener's close-and-open
 * callback.
 */
package com.solvolio.commonlogos.readingplan.wizard

private class ReadingPlanWizardInteropCloseDocumentHandler(
    private val interop: ReadingPlanWizardInterop,
    private val documentId: String
) {
    operator fun invoke() {
        interop.listener.onCloseWizardAndOpenDocument(documentId)
    }
}
