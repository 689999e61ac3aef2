/*
 * Re-applies the current feed items via updateFeedItems while holding updateItemsMutex.
 */
package com.solvolio.store.feed

import kotlinx.coroutines.sync.withLock

internal suspend fun StoreFeedViewModel.refreshFeedItems(items: List<String>) {
    updateItemsMutex.withLock {
        // Reads the value inside the lock, so no other locked update can change it first.
        val currentItems = _feedItems.value
        updateFeedItems(currentItems)
    }
}
