/*
 * Marks the product named by a successful store result as owned, under the shared update lock.
 */
package com.solvolio.store.feed

import com.solvolio.data.store.models.StoreResult
import kotlinx.coroutines.sync.withLock

internal suspend fun StoreFeedViewModel.collectStoreResult(result: StoreResult<String>) {
    updateItemsMutex.withLock {
        // Any result that is not a success is ignored and leaves the feed as it was.
        if (result is StoreResult.Success) markProductAsOwned(result.value)
    }
}
