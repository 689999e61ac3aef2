package com.solvolio.workspace

/** Interface representing functions that will be implemented within a worksheet view UI view */
interface IWorksheetView {

    fun updateRowPercent(columnIndex: Int, rowPercent: Float)

    /**
     * This is only a preview. endRowPreviews ends previews for that column.
     */
    fun previewRowRemoved(columnIndex: Int, rowIndex: Int)

    fun endRowPreviews(columnIndex: Int)

}
