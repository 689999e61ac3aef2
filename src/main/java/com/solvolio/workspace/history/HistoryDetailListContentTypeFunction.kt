/*
 * Maps a list index to a content type by handing the entry at that index to the wrapped lambda.
 */
package com.solvolio.workspace.history

import com.solvolio.data.history.models.HistoryEntry

private class HistoryDetailListContentTypeFunction(
    @Suppress("USELESS_CAST") private val contentType: (Any?) -> Any?,
    private val items: List<HistoryEntry?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
