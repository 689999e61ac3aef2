/*
 * Enqueues WorkManager jobs for every worker class in the injected schedule map, on a background
 * coroutine started at construction. For each schedule it may enqueue a replaceable startup run, a
 * one-off run delayed to the next start time, and a unique periodic request named after the worker
 * class. WorkerFactory later resolves those same class names back to their schedules.
 */
package com.solvolio.data.infrastructure.workmanager

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.solvolio.core.utility.date.TimeUtility

import java.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class WorkManagerOperations(
    private val workManager: WorkManager,
    workerSchedules: Map<Class<out ListenableWorker>, @JvmSuppressWildcards WorkSchedule>,
) {
    /**
     * The default dispatcher keeps the enqueue calls and the suspending status query off the
     * constructing thread, so jobs are enqueued after the constructor has returned.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        coroutineScope.launch {
            for ((workerClass, workSchedule) in workerSchedules) {

                if (workSchedule.runOnUIStartup) {
                    val startupRequestBuilder = OneTimeWorkRequest.Builder(workerClass)
                    workSchedule.constraints?.let {
                        startupRequestBuilder.setConstraints(it)
                    }
                    val startupRequest = startupRequestBuilder.build()

                    // REPLACE cancels any startup run still pending from an earlier launch, so
                    // each construction queues one fresh run under the "-startup" name.
                    workManager.enqueueUniqueWork(
                        workerClass.name + "-startup",
                        ExistingWorkPolicy.REPLACE,
                        startupRequest
                    )
                }

                val startTime = workSchedule.startTime
                val periodicInterval = workSchedule.periodicInterval
                // A schedule without a periodic interval gets at most the startup run, and its
                // startTime and flexInterval are ignored.
                if (periodicInterval == null) { continue }

                // Schedule a one-off run at the start time unless the periodic work is already pending
                if (startTime != null && !isWorkScheduled(workerClass.name)) {
                    // The initial delay comes from TimeUtility's durationUntilNextOccurrence for
                    // startTime, so this run waits until that time of day.
                    val firstRunRequestBuilder = OneTimeWorkRequest.Builder(workerClass).setInitialDelay(
                        with(TimeUtility) { startTime.durationUntilNextOccurrence() }
                    )

                    workSchedule.constraints?.let {
                        firstRunRequestBuilder.setConstraints(it)
                    }

                    val firstRunRequest = firstRunRequestBuilder.build()

                    // KEEP leaves a first run that is already queued untouched, so repeated
                    // launches before the start time do not push it back.
                    workManager.enqueueUniqueWork(
                        workerClass.name + "-firstRun",
                        ExistingWorkPolicy.KEEP,
                        firstRunRequest
                    )
                }

                val repeatingRequestBuilder =
                    PeriodicWorkRequest.Builder(
                        workerClass,
                        periodicInterval,
                        workSchedule.flexInterval ?: Duration.ofMillis(PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS)
                    )

                workSchedule.constraints?.let {
                    repeatingRequestBuilder.setConstraints(it)
                }

                // The periodic request waits for the same delay; if the computed delay is five
                // hours, both the first run and the first period start about five hours from now.
                if (startTime != null) {
                    repeatingRequestBuilder.setInitialDelay(
                        with(TimeUtility) { startTime.durationUntilNextOccurrence() }
                    )
                }
                // UPDATE changes an existing periodic request with this name in place instead of
                // cancelling it, so relaunches keep one periodic chain per worker.
                workManager.enqueueUniquePeriodicWork(
                    workerClass.name,
                    ExistingPeriodicWorkPolicy.UPDATE,
                    repeatingRequestBuilder.build()
                )
            }
        }
    }

    /**
     * Reads only the first emission of the unique-work flow and is true when some work under that
     * exact name is enqueued, running or blocked.
     */
    private suspend fun isWorkScheduled(name: String) : Boolean {
        val statuses = workManager.getWorkInfosForUniqueWorkFlow(name).firstOrNull() ?: return false
        return statuses.isNotEmpty() && statuses.any { !it.state.isFinished }
    }

}
