/*
 * Suspends while passing just worksheet.id to presenter.updateWorksheet; nothing else from the
 * worksheet is read.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnInsightsPanelChanged(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
