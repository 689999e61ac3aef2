/*
 * Reduces a Worksheet to a WorksheetLayout with one ColumnLayout for each of the first three
 * columns and six splitter positions, two per column. Columns and rows are read with getOrNull, so
 * missing ones become CLOSED and 0.5. The private column mapper picks TOP, BOTTOM or BOTH from the
 * first section of the first two rows.
 */
package com.solvolio.workspace.worksheetlayout

import com.solvolio.insights.models.WorksheetPanelAlignment
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetColumn

/**
 * Maps [Worksheet] into a simplified [WorksheetLayout] which just has the facts we need to identify which layout is
 * active.
 */
fun Worksheet.toLayout(): WorksheetLayout {
    val columnLayout0 = columns.getOrNull(0)?.toLayout() ?: ColumnLayout.CLOSED
    val columnLayout1 = columns.getOrNull(1)?.toLayout() ?: ColumnLayout.CLOSED
    val columnLayout2 = columns.getOrNull(2)?.toLayout() ?: ColumnLayout.CLOSED

    // The order is column 0 rows 0 and 1, then column 1, then column 2, so one column with a
    // single 0.7 row gives [0.7, 0.5, 0.5, 0.5, 0.5, 0.5].
    val rowPercent0on0 = columns.getOrNull(0)?.rows?.getOrNull(0)?.rowPercent ?: 0.5f
    val rowPercent1on0 = columns.getOrNull(0)?.rows?.getOrNull(1)?.rowPercent ?: 0.5f
    val rowPercent0on1 = columns.getOrNull(1)?.rows?.getOrNull(0)?.rowPercent ?: 0.5f
    val rowPercent1on1 = columns.getOrNull(1)?.rows?.getOrNull(1)?.rowPercent ?: 0.5f
    val rowPercent0on2 = columns.getOrNull(2)?.rows?.getOrNull(0)?.rowPercent ?: 0.5f
    val rowPercent1on2 = columns.getOrNull(2)?.rows?.getOrNull(1)?.rowPercent ?: 0.5f

    return WorksheetLayout(
        firstColumnLayout = columnLayout0,
        secondColumnLayout = columnLayout1,
        thirdColumnLayout = columnLayout2,
        splitterPositions = listOf(
            rowPercent0on0, rowPercent1on0,
            rowPercent0on1, rowPercent1on1,
            rowPercent0on2, rowPercent1on2,
        ),
    )
}

private fun WorksheetColumn.toLayout(): ColumnLayout {
    // A row that is present needs at least one section, because first() throws on an empty list.
    val firstTopSection = rows.firstOrNull()?.sections?.first()
    val firstBottomSection = rows.getOrNull(1)?.sections?.first()
    // TOP when the top panel is aligned BOTTOM_PANEL or there is no second row, as in a one-row
    // column; otherwise BOTTOM if the second row's panel is aligned BOTTOM_PANEL, and BOTH if not.
    return if (
        firstTopSection?.worksheetPanel?.alignment == WorksheetPanelAlignment.BOTTOM_PANEL
        || firstBottomSection == null
    )
        ColumnLayout.TOP
    else firstBottomSection.worksheetPanel?.alignment.let {
        if (it == WorksheetPanelAlignment.BOTTOM_PANEL || firstTopSection == null)
            ColumnLayout.BOTTOM
        else ColumnLayout.BOTH
    }
}
