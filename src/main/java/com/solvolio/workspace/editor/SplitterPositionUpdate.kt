package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet

/**
 * Updates the [worksheet] after its splitter position changed.
 */
internal suspend fun updateSplitterPosition(presenter: WorkspaceEditorPresenter, worksheet: Worksheet) {
    // Only the id is passed, so the presenter gets none of this instance's field values.
    presenter.updateWorksheet(worksheet.id)
}
