/*
 * Passes the view model's current feed items back through updateFeedItems under updateItemsMutex.
 */
package com.solvolio.store.feed

import kotlinx.coroutines.sync.withLock

internal suspend fun StoreFeedViewModel.collectFeedItems(items: List<String>) {
    // Every feed updater takes this same lock, so their updates run one at a time.
    updateItemsMutex.withLock {
        val currentItems = _feedItems.value
        updateFeedItems(currentItems)
    }
}
