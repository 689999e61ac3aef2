/*
 * Starts a reading plan sync in the background without blocking the caller. Each
 * syncReadingPlansSoon call launches a coroutine in a scope with a SupervisorJob on the IO
 * dispatcher, so one failed launch does not cancel the others.
 */
package com.solvolio.commonlogos.readingplan

import android.util.Log
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.sync.client.SyncManagerBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts a background reading plan sync using the app's [SyncManagerBase].
 */
class ReadingPlanSyncTrigger(
    private val syncManager: SyncManagerBase,
    @IODispatcher ioDispatcher: CoroutineDispatcher
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    fun syncReadingPlansSoon() {
        coroutineScope.launch {
            // A thrown exception and a false return are both treated as failure. Either is only
            // logged, and the caller is not told.
            val success = runCatching {
                syncManager.syncNowSynchronous(listOf("ReadingPlanSyncItem"))
            }.getOrDefault(false)
            if (!success) {
                Log.w(TAG, "Reading plan sync refresh failed; local reading plans may be stale.")
            }
        }
    }

    private companion object {
        const val TAG = "ReadingPlanSyncTrigger"
    }
}
