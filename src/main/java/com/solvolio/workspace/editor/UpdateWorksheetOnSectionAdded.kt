/*
 * Calls presenter.updateWorksheet with the worksheet's id alone, suspending until it completes.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnSectionAdded(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
