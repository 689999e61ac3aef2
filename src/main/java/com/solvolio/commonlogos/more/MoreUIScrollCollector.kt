/*
 * Flow collector that jumps the list instantly to its first item, at offset zero, on each emitted
 * event.
 */
package com.solvolio.commonlogos.more

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

private class MoreUIScrollCollector<T>(
    private val listState: LazyListState,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        listState.scrollToItem(index = 0, scrollOffset = 0)
    }
}
