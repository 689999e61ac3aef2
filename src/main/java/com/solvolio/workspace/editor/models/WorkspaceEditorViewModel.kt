/*
 * Represents editor entries as either the single add-worksheet placeholder or a worksheet with its
 * columns of sections, section count and mutable current and previous layouts.
 */
package com.solvolio.workspace.editor.models

import com.solvolio.workspace.worksheetlayout.WorksheetLayout

sealed interface WorkspaceEditorViewModel {
    object AddWorksheetViewModel: WorkspaceEditorViewModel

    data class WorksheetViewModel(
        val id: String,
        val columns: List<List<WorkspaceEditorSection>>,
        val totalSections: Int,
        var layout: WorksheetLayout,
        var previousLayout: WorksheetLayout? = null
    ): WorkspaceEditorViewModel
}
