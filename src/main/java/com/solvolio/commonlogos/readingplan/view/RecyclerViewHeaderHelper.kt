package com.solvolio.commonlogos.readingplan.view

/**
 * Helper class for adding a header or loading progress bar to a RecyclerView.Adapter.
 *
 * The item count is one for the header (if any) plus either one for the progress bar
 * or the number of items supplied by [items].
 */
class RecyclerViewHeaderHelper(
    private val isHeader: Boolean,
    var showProgressBar: Boolean = false,
    val items: () -> List<Any>,
) {
    /**
     * While the progress bar shows, items() is not called; with a header and three items the count
     * is four.
     */
    val itemCount: Int get() = (if (isHeader) 1 else 0) + if (showProgressBar) 1 else items().size
    
    companion object {
        val DEFAULT = RecyclerViewHeaderHelper(false, false) { listOf() }
    }
}
