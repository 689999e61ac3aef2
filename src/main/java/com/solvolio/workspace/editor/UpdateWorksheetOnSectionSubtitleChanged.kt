/*
 * Passes only worksheet.id to presenter.updateWorksheet; the call suspends the caller until done.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnSectionSubtitleChanged(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
