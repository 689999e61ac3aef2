package com.solvolio.notes.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// True when the last visible item is within a small margin of the end of the list.
fun RecyclerView.isNearingEnd(): Boolean {
    // Example: 10 children, last visible position 70 and 100 items give 10 + 70 + 20 = 100, which
    // counts as near the end.
    return (layoutManager?.childCount ?: 0) +
            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 20 >=
            (layoutManager?.itemCount ?: 0)
}

// Emits each time the list is scrolled toward its end and is close to it; a signal that finds the
// buffer full is dropped rather than blocking the main thread.
val RecyclerView.pagingFlow: Flow<Unit>
    get() = callbackFlow {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            // In a reversed layout the end lies in the negative dy direction.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                    val isDown = if (layoutManager.reverseLayout) dy < 0 else dy > 0

                    if (isDown && isNearingEnd()) {
                        trySend(Unit)
                    }
                }
            }
        }
        addOnScrollListener(scrollListener)
        // Removes the listener when collection is cancelled.
        awaitClose { removeOnScrollListener(scrollListener) }
    }
