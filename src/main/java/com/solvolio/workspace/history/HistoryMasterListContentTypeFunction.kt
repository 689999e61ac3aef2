/*
 * Turns a per-row content-type lambda into an index lookup over the row list.
 */
package com.solvolio.workspace.history

private class HistoryMasterListContentTypeFunction(
    @Suppress("USELESS_CAST") private val contentType: (Any?) -> Any?,
    private val items: List<HistoryRow?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
