/*
 * Updates the sections for the new worksheet first, then the worksheet layout.
 */
package com.solvolio.workspace

suspend fun WorksheetFragment.refreshForNewWorksheet() {
    updateSectionsForNewWorksheet()
    updateWorksheetLayout()
}
