/*
 * Handles dragging the splitter between the first two rows of one worksheet column. During the
 * drag, resizeRows moves the split, writes the new percentages into the worksheet's tiles, and
 * asks the view to preview removing a row when either row falls below sectionMinSize.
 * finishResizingRows then clears the previews. It either removes the undersized row's first
 * section through the workspace manager or reports the new splitter position.
 */
package com.solvolio.workspace

import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetColumn
import com.solvolio.workspace.model.WorksheetTile

class WorksheetPresenter(
    private val view: IWorksheetView,
    private val worksheet: Worksheet,
    private val sectionMinSize: Float,
    private val workspaceManager: IWorkspaceManager
) {
    fun resizeRows(columnIndex: Int, distanceChanged: Float, availableSpace: Float) {
        val firstRow: WorksheetTile =
            worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(0) ?: return
        val secondRow: WorksheetTile =
            worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(1) ?: return

        // moveTo is the first row's new height in pixels. For example, rowPercent 0.4,
        // availableSpace 1000 and a drag of 50 give 450, so the rows become 0.45 and 0.55.
        val moveTo = firstRow.rowPercent * availableSpace + distanceChanged
        when (calculateResizeAction(moveTo, availableSpace)) {
            ResizeAction.REMOVE_FIRST_ROW -> view.previewRowRemoved(columnIndex, 0)
            ResizeAction.REMOVE_SECOND_ROW -> view.previewRowRemoved(columnIndex, 1)
            ResizeAction.UPDATE_SPLITTER_POSITION -> view.endRowPreviews(columnIndex)
        }

        // Percentages are written even while a removal is previewed, so dragging back restores the
        // split.
        val rowPercent = moveTo / availableSpace
        firstRow.rowPercent = rowPercent
        secondRow.rowPercent = 1f - rowPercent

        view.updateRowPercent(columnIndex, rowPercent)
    }

    fun finishResizingRows(columnIndex: Int, availableSpace: Float) {
        view.endRowPreviews(columnIndex)
        val firstRow: WorksheetTile =
            worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(0) ?: return
        val secondRow: WorksheetTile =
            worksheet.columns.getOrNull(columnIndex)?.rows?.getOrNull(1) ?: return
        // Re-derives the pixel height from the percentage resizeRows last stored, so the final
        // decision matches the last preview.
        val opperatingPixels = firstRow.rowPercent * availableSpace
        when (calculateResizeAction(opperatingPixels, availableSpace)) {
            ResizeAction.REMOVE_FIRST_ROW -> workspaceManager.removeWorksheetSection(firstRow.sections.first())
            ResizeAction.REMOVE_SECOND_ROW -> workspaceManager.removeWorksheetSection(secondRow.sections.first())
            ResizeAction.UPDATE_SPLITTER_POSITION -> workspaceManager.splitterPositionUpdated(
                worksheet.id
            )
        }
    }

    private fun calculateResizeAction(pixels: Float, availableSpace: Float): ResizeAction =
        when {
            // The first-row check wins. With sectionMinSize 100 and availableSpace 150, a height
            // of 60 removes the first row even though the second row, at 90, is also under the
            // minimum.
            pixels < sectionMinSize -> ResizeAction.REMOVE_FIRST_ROW
            availableSpace - pixels < sectionMinSize -> ResizeAction.REMOVE_SECOND_ROW
            else -> ResizeAction.UPDATE_SPLITTER_POSITION
        }

    private enum class ResizeAction {
        REMOVE_FIRST_ROW,
        REMOVE_SECOND_ROW,
        UPDATE_SPLITTER_POSITION,
    }
}
