/*
 * Swaps two worksheet view models in place under worksheetsMutex, then tells the view, passing the
 * full displayed list.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel
import java.util.Collections
import kotlinx.coroutines.sync.withLock

internal suspend fun WorkspaceEditorPresenter.onSwappedWorksheets(
    fromIndex: Int,
    toIndex: Int
) {
    worksheetsMutex.withLock {
        Collections.swap(worksheetViewModels, fromIndex, toIndex)
        // The list sent has an AddWorksheetViewModel at each end, so three worksheets give five
        // items; both indices are passed without shifting.
        view.showWorksheetsSwapped(
            listOf(WorkspaceEditorViewModel.AddWorksheetViewModel)
                    + worksheetViewModels +
                    listOf(WorkspaceEditorViewModel.AddWorksheetViewModel),
            fromIndex,
            toIndex
        )
    }
}
