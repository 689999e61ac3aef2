/*
 * Suspends on presenter.updateWorksheet, giving it only the id of the passed worksheet.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnSectionChanged(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
