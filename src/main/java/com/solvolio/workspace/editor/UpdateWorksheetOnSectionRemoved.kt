/*
 * Suspends until presenter.updateWorksheet returns, passing it only the given worksheet's id.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnSectionRemoved(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
