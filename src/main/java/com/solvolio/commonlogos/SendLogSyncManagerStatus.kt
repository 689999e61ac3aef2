/*
 * Sends a local broadcast with the action LOG_SYNC_MANAGER_STATUS to receivers registered for it.
 */
package com.solvolio.commonlogos

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solvolio.core.utility.ApplicationUtility

object SendLogSyncManagerStatus : () -> Unit {
    override fun invoke(): Unit {
        // The intent carries no extras, so a receiver's filter must match on the action string
        // alone, and delivery stays within this app's process.
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).sendBroadcast(Intent("LOG_SYNC_MANAGER_STATUS"))
    }
}
