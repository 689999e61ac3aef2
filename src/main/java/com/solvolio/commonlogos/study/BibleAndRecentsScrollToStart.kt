/*
 * Jumps a lazy list to its first item without animation; the coroutine scope passed in is not
 * used.
 */
package com.solvolio.commonlogos.study

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope

internal class BibleAndRecentsScrollToStart(
    private val rowState: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        rowState.scrollToItem(0)
    }
}
