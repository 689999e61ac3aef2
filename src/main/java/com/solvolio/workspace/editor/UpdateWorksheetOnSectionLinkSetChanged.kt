/*
 * Hands the worksheet's id, and nothing else, to presenter.updateWorksheet, suspending meanwhile.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

suspend fun updateWorksheetOnSectionLinkSetChanged(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    presenter.updateWorksheet(worksheet.id)
}
