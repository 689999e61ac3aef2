/*
 * Forwards resource download progress broadcasts to listener callbacks. startMonitoring registers
 * the receiver on the activity; each broadcast with a resource id and progress in (0, 1] goes to
 * every callback, scaled to 0..10000; stopMonitoring unregisters and drops all callbacks.
 */
package com.solvolio.commonlogos.library.resources.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService

import java.util.concurrent.CopyOnWriteArrayList

class DownloadProgressManager(val activity: Activity) : CoroutineScopeBase() {

    private val downloadProgressReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without extras throws here.
            val extras: Bundle = intent.extras!!
            val resourceId: String? = extras.getString("ResourceId")
            if (resourceId != null) {
                val progress = intent.extras?.getFloat("progress") ?: 0f
                // Zero and out-of-range values are dropped; 0.5 reaches callbacks as 5000.
                if (progress > 0 && progress <= 1) {
                    // Receivers get progress scaled from 0..1 to 0..10000
                    for (receiver in receivers) {
                        receiver(resourceId, progress * 10000)
                    }
                }
            }
        }
    }

    /**
     * Copy-on-write lets callbacks be added or removed while a broadcast iterates over them.
     */
    private val receivers = CopyOnWriteArrayList<(String, Float) -> Unit>()

    fun startMonitoring() {
        activity.registerReceiver(
            downloadProgressReceiver,
            IntentFilter(ResourceDownloadService.getProgressAction()))
    }

    fun stopMonitoring() {
        // Android throws if startMonitoring was not called first.
        activity.unregisterReceiver(downloadProgressReceiver)
        receivers.clear()
    }

    fun registerResourceProgressReceiver(receiver: (String, Float) -> Unit) {
        receivers.add(receiver)
    }

    fun unregisterResourceProgressReceiver(receiver: (String, Float) -> Unit) {
        // Removal matches by equality, so pass the same lambda instance that was registered.
        receivers.remove(receiver)
    }

    companion object {

    }
}
