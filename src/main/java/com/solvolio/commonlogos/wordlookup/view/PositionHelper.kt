/*
 * Turns an index within the factbook list or the other list into a position across both lists
 * shown in sequence.
 */
package com.solvolio.commonlogos.wordlookup.view

data class PositionHelper(
    private val isFactbook: Boolean,
    val listIndex: Int,
    val otherListSize: Int
) {

    fun getPosition(isFactbookFirst: Boolean): Int {
        return when {
            isFactbook && isFactbookFirst -> listIndex
            // With factbook not first, listIndex 2 and otherListSize 5 give 7.
            isFactbook && !isFactbookFirst -> listIndex + otherListSize
            !isFactbook && !isFactbookFirst -> listIndex
            !isFactbook && isFactbookFirst -> listIndex + otherListSize
            else -> -2
        }
    }
}
