/*
 * Lets WorkManager build workers through each schedule's factory, looked up by the worker class
 * name WorkManager passes in.
 */
package com.solvolio.data.infrastructure.workmanager

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

class WorkerFactory(
    workerSchedules: Map<Class<out ListenableWorker>, @JvmSuppressWildcards WorkSchedule>,
) : androidx.work.WorkerFactory() {
    private val schedules: Map<String, WorkSchedule>

    init {
        // The map is keyed by Class.name because WorkManager identifies workers by that string.
        schedules = workerSchedules.mapKeys { (key, _) -> key.name }
    }

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {

        val factory = schedules[workerClassName]?.factory

        // Returns null for names without a schedule, which lets WorkManager fall back to its
        // default reflective creation.
        return factory?.create(workerParameters)
    }
}
