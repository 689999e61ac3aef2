/*
 * Thin wrappers around LocalBroadcastManager that are bound to the application context, so callers
 * in this process can send and receive without holding a Context. A receiver must be unregistered
 * through this same object to stop its deliveries.
 */
package com.solvolio.core.android

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvolio.core.utility.ApplicationUtility

/**
 * Use only sparingly and look for alternatives. For example using callbacks or for UI
 * LiveData is preferable.
 */
object DeprecatedBroadcastManager {
    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(receiver)
    }

    @JvmStatic
    fun sendBroadcast(intent: Intent) {
        // Only receivers registered in this process get the intent.
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).sendBroadcast(intent)
    }
}
