/*
 * Suspends while handing only the worksheet's id to presenter.updateWorksheet; other fields are
 * ignored.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnColumnRemoved(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
