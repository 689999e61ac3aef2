/*
 * Runs FreeLicenseUnlocker.unlock as a WorkManager coroutine job. The nested Schedule passes the
 * worker's factory to WorkSchedule and sets runOnUIStartup to true.
 */
package com.solvolio.commonlogos.licensing

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solvolio.data.infrastructure.workmanager.AssistedWorkerFactory
import com.solvolio.data.infrastructure.workmanager.WorkSchedule
import javax.inject.Inject

/**
 * Worker that unlocks resources not requiring payment in the Library
 */
class FreeLicenseUnlockWorker(
    workerParameters: WorkerParameters,
    context: Context,
    private val freeLicenseUnlocker: FreeLicenseUnlocker,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        freeLicenseUnlocker.unlock()
        // The Boolean from unlock is ignored, so a failed server call or a signed-out user still
        // reports success, and WorkManager does not retry.
        return Result.success()
    }

    interface Factory : AssistedWorkerFactory

    class Schedule @Inject constructor(
        factory: Factory,
    ) : WorkSchedule() {
        override val factory: Factory = factory
        override val runOnUIStartup: Boolean = true
    }
}
