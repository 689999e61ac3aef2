package com.solvolio.workspace.editor

import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel
import kotlinx.coroutines.sync.withLock

internal suspend fun WorkspaceEditorPresenter.onRemovedWorksheet(index: Int) {
    worksheetsMutex.withLock {
        val id = (worksheetViewModels[index] as WorkspaceEditorViewModel.WorksheetViewModel).id
        worksheetSubscriptions[id]?.unsubscribe()
        worksheetSubscriptions.remove(id)
        worksheetViewModels.removeAt(index)
        showWorksheets()

        // If the last worksheet was removed and others remain, scroll to the worksheet before it
        if (worksheetViewModels.size in 1..index)
            // E.g. three worksheets and index 2 removed: size 2 lies in 1..2, so scroll to 1.
            view.smoothScrollToWorksheet(index - 1)

    }
}
