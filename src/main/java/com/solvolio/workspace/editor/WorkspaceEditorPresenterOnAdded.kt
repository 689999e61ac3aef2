/*
 * Inserts the added worksheet's view model under worksheetsMutex, queues a navigation to open it,
 * then redraws the list.
 */
package com.solvolio.workspace.editor

import com.solvolio.workspace.model.Worksheet
import kotlinx.coroutines.sync.withLock

internal suspend fun WorkspaceEditorPresenter.onAddedWorksheet(index: Int, worksheet: Worksheet, animate: Boolean) {
    worksheetsMutex.withLock {
        worksheetViewModels.add(index, worksheet.toViewModel())
        pendingNavigations.add {
            // The index is looked up by id when the queued action runs, so it reflects any later
            // moves; -1 skips opening.
            val newIndex = workspaceManager.getWorksheetIndexFromId(worksheet.id)
            if (newIndex != -1){
                view.openWorksheet(newIndex, animate)
            }
        }
        showWorksheets()
    }
}
