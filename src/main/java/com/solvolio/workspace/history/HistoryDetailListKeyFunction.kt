/*
 * Maps a list index to a key by applying the key lambda to the entry at that index.
 */
package com.solvolio.workspace.history

import com.solvolio.data.history.models.HistoryEntry

private class HistoryDetailListKeyFunction(
    @Suppress("USELESS_CAST") private val key: (Any?) -> Any?,
    private val items: List<HistoryEntry?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
