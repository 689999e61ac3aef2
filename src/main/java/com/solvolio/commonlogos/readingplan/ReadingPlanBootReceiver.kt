/*
 * Reacts to system broadcasts for boot, app replacement, and time or timezone changes by enqueuing
 * one network-constrained ReadingPlanScheduleRefreshWorker run. It uses the same unique work name
 * and REPLACE policy as ReadingPlanChangeObserver, so refreshes from either source collapse into a
 * single queued request.
 */
package com.solvolio.commonlogos.readingplan

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Reschedule reading plan notifications after reboot, app update, or time/timezone change.
 */
@AndroidEntryPoint
class ReadingPlanBootReceiver : Hilt_ReadingPlanBootReceiver() {
    @Inject
    lateinit var scheduler: ReadingPlanNotificationScheduler

    
    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base class performs injection in its onReceive, so this call must
        // come first.
        super.onReceive(context, intent)
        // A broadcast with no action is ignored.
        val action = intent.action ?: return

        // Any other action matches no branch and does nothing.
        when (action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED -> {
                Log.d("ReadingPlanBootReceiver", "Rescheduling reading plan notifications after: $action")
                val request = OneTimeWorkRequestBuilder<ReadingPlanScheduleRefreshWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
                // REPLACE cancels any pending work with this name before enqueuing the new
                // request.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        "reschedule-reading-plan-notifications",
                        ExistingWorkPolicy.REPLACE,
                        request
                    )
            }
        }
    }

    companion object
}
