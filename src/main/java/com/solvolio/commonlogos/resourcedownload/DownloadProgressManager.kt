/*
 * Relays download progress and completion broadcasts from ResourceDownloadService to every
 * registered progress receiver. startMonitoring registers one broadcast receiver on the
 * application context for both actions. Broadcasts with extras and a ResourceId are passed on to
 * each receiver in the list. stopMonitoring unregisters it and empties the list, so receivers must
 * register again after a later start. An AtomicBoolean makes repeated start or stop calls do
 * nothing.
 */
package com.solvolio.commonlogos.resourcedownload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.solvolio.core.utility.ApplicationUtility
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class DownloadProgressManager {

    private val downloadProgressReceiver: BroadcastReceiver
    /**
     * Copy-on-write lets onReceive iterate while receivers are added or removed on other threads.
     */
    private val receivers: CopyOnWriteArrayList<IResourceDownloadProgressReceiver> = CopyOnWriteArrayList<IResourceDownloadProgressReceiver>()
    private var monitoringDownloads: AtomicBoolean = AtomicBoolean(false)

    init {
        downloadProgressReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extras = intent.getExtras()
                if (extras != null) {
                    if (intent.action == ResourceDownloadService.getProgressAction()) {
                        val resourceId = extras.getString("ResourceId")
                        if (resourceId != null) {
                            val progressFraction: Float = extras.getFloat("progress")
                            // Zero, negative and above-one fractions are dropped; for example 0.25
                            // is passed on as 2500.
                            if (progressFraction > 0 && progressFraction <= 1) {
                                // receivers expect progress on a 0..10000 scale
                                val progress: Float = progressFraction * 10000
                                for (resourceReceiver in receivers) {
                                    resourceReceiver.update(resourceId, progress)
                                }
                            }
                        }
                    } else if (intent.action == ResourceDownloadService.getDownloadCompleteAction()) {
                        val resourceId = extras.getString("ResourceId")
                        if (resourceId != null) {
                            // A missing success extra reads as false.
                            val success = extras.getBoolean("success")
                            for (resourceReceiver in receivers) {
                                resourceReceiver.onComplete(resourceId, success)
                            }
                        }
                    }
                }
            }
        }
    }

    fun startMonitoring() {
        // Only the call that flips false to true registers, so the receiver is never registered
        // twice.
        if (monitoringDownloads.compareAndSet(false, true)) {
            val filter = IntentFilter()
            filter.addAction(ResourceDownloadService.getProgressAction())
            filter.addAction(ResourceDownloadService.getDownloadCompleteAction())
            // Not exported, so broadcasts from other apps are not delivered here.
            ContextCompat.registerReceiver(ApplicationUtility.getApplicationContext(), downloadProgressReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    fun stopMonitoring() {
        // Only the call that flips true to false unregisters, which avoids unregistering a
        // receiver that is not registered.
        if (monitoringDownloads.compareAndSet(true, false)) {
            ApplicationUtility.getApplicationContext().unregisterReceiver(downloadProgressReceiver)
            receivers.clear();
        }
    }

    fun registerResourceProgressReceiver(receiver: IResourceDownloadProgressReceiver) {
        receivers.add(receiver)
    }

    fun unregisterResourceProgressReceiver(receiver: IResourceDownloadProgressReceiver) {
        receivers.remove(receiver)
    }
}
