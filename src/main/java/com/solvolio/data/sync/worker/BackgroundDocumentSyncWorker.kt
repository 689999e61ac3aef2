/*
 * Runs one background sync pass under WorkManager. It starts the sync manager's user-event upload
 * and sync down, then suspends until a state listener sees Idle, Error, Inactive or Stopped, or
 * until five minutes pass. Schedule requests a 15-minute periodic run only while a network is
 * connected. Every return path reports success; only an exception from the sync manager ends the
 * work differently.
 */
package com.solvolio.data.sync.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A worker that sends all user-events and syncs down in the background.
 * This worker is scheduled as a periodic recurring task.
 */
class BackgroundDocumentSyncWorker(
    workerParameters: WorkerParameters,
    context: Context,
    private val syncManager: SyncManagerBase
) : CoroutineWorker(context, workerParameters) {

    interface Factory : AssistedWorkerFactory {
        override fun create(workerParameters: WorkerParameters): BackgroundDocumentSyncWorker
    }

    class Schedule(override val factory: Factory) : WorkSchedule() {
        override val periodicInterval: Duration = Duration.ofMinutes(15)
        override val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    companion object {
        private val TAG = BackgroundDocumentSyncWorker::class.java.simpleName

        private val SYNC_TIMEOUT_MS = Duration.ofMinutes(5).toMillis()
    }

    override suspend fun doWork(): Result {
        Log.d(TAG, "Starting background document sync")

        val completion = CompletableDeferred<Result>()

        // complete() takes effect only once, so terminal states arriving after the first one
        // change nothing.
        val listener = StateChangedListener { state ->
            when (state) {
                SyncManagerState.Idle, SyncManagerState.Error,
                SyncManagerState.Inactive, SyncManagerState.Stopped -> {
                    // When the sync cycle ends (either completing or failing), complete the deferred.
                    completion.complete(Result.success())
                }

                else -> { }
            }
        }

        // The listener is registered before the sync is started, so a quick move to a terminal
        // state cannot be missed.
        syncManager.addOnStateChangedListener(listener)

        try {
            syncManager.updateUserEventsAndSyncDown()

            // Check current state — if sync is not running, return immediately.
            val currentState = syncManager.state
            // Inactive or Stopped right after the call means no cycle is running, so there is
            // nothing to wait for.
            if (currentState == SyncManagerState.Inactive || currentState == SyncManagerState.Stopped) {
                Log.d(TAG, "SyncManager not available (state: $currentState); skipping")
                return Result.success()
            }
            // Idle or Error counts as an already finished cycle, so the worker returns without
            // awaiting the deferred.
            if (currentState == SyncManagerState.Idle || currentState == SyncManagerState.Error) {
                Log.d(TAG, "SyncManager already in terminal state ($currentState); nothing to wait for")
                return Result.success()
            }

            // Wait for the sync cycle to complete, with a timeout to prevent hanging indefinitely.
            val result = withTimeoutOrNull(SYNC_TIMEOUT_MS) {
                completion.await()
            }
            // A null result means the timeout fired; nothing here cancels the sync, and the work
            // still reports success.
            if (result == null) {
                Log.w(TAG, "Background document sync timed out after ${SYNC_TIMEOUT_MS / 1000}s")
                // Still return success on timeout.
                return Result.success()
            }

            Log.d(TAG, "Background document sync completed: $result")
            return result
        } finally {
            // This runs on every exit, including early returns, the timeout and exceptions, so the
            // listener never stays attached after this run.
            syncManager.removeOnStateChangedListener(listener)
        }
    }
}
