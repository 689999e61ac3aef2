/*
 * Marks a book as owned in the feed when the pair's flag says it is owned.
 */
package com.solvolio.store.feed

import kotlinx.coroutines.sync.withLock

internal suspend fun StoreFeedViewModel.collectOwnership(pair: Pair<String, Boolean>) {
    val (bookId, owned) = pair
    updateItemsMutex.withLock {
        // A false flag changes nothing, because this path only sets ownership and never clears it.
        if (owned) markProductAsOwned(bookId)
    }
}
