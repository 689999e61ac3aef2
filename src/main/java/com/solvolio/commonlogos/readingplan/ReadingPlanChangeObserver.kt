/*
 * Requests a refresh of reading plan notifications from two sources: sync state changes and the
 * repository's change signal. Both listeners are attached in the constructor, so observing starts
 * on construction and needs no further call. Each trigger calls scheduleNotifications. That method
 * enqueues the same uniquely named worker as ReadingPlanBootReceiver with REPLACE, so a burst of
 * syncs and plan edits leaves at most one pending refresh.
 */
package com.solvolio.commonlogos.readingplan

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReadingPlanChangeObserver(
    readingPlansRepository: ReadingPlansRepository,
    private val context: Context,
    syncManager: SyncManagerBase,
) {
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the signal collector
     * or later launches.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Reschedule notifications after a sync finishes and whenever reading plans change.
    init {
        // Only the Idle and Error states trigger scheduling, so a failed sync still produces a
        // refresh. Other states are ignored.
        syncManager.addOnStateChangedListener { newState ->
            if (newState == SyncManagerState.Idle || newState == SyncManagerState.Error) {
                // The listener may be invoked on the sync manager's thread, so the enqueue is
                // moved onto the Default dispatcher.
                coroutineScope.launch {
                    Log.d("ReadingPlanChangeObserver", "Scheduling notifications after sync.")
                    scheduleNotifications()
                }
            }
        }

        coroutineScope.launch {
            // collectLatest would cancel a block still running when a new signal arrives. Because
            // scheduleNotifications does not suspend, each block runs to completion anyway.
            readingPlansRepository.readingPlanChangeSignal.collectLatest {
                scheduleNotifications()
            }
        }
    }

    private fun scheduleNotifications() {
        val request =
            OneTimeWorkRequestBuilder<ReadingPlanScheduleRefreshWorker>()
                .setConstraints(
                    // Require network connectivity; the work is deferred until the device is connected.
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                ).build()
        // Replace any pending refresh so only one is queued.
        WorkManager
            .getInstance(context)
            .enqueueUniqueWork(
                "reschedule-reading-plan-notifications",
                ExistingWorkPolicy.REPLACE,
                request,
            )
    }

    companion object
}
