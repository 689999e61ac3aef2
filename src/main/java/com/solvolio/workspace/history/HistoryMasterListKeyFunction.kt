/*
 * Maps a list index to a key by applying the key lambda to the row at that index.
 */
package com.solvolio.workspace.history

private class HistoryMasterListKeyFunction(
    @Suppress("USELESS_CAST") private val key: (Any?) -> Any?,
    private val items: List<HistoryRow?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
