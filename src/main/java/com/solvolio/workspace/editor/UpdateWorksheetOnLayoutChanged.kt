/*
 * Forwards only the worksheet's id to presenter.updateWorksheet and suspends until that call
 * returns.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnLayoutChanged(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
