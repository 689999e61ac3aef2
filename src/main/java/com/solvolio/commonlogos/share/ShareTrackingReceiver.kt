/*
 * Logs which app content was shared to: on a chooser callback it reads the chosen component's
 * package and the "active_panel" extra, then reports both through ampli.
 */
package com.solvolio.commonlogos.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.solvolio.data.tracking.ampli.ampli

class ShareTrackingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val chosenComponent: ComponentName? = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        val shareService = chosenComponent?.packageName
        val contentId = intent.extras?.getString("active_panel")


        // If either value is missing, nothing is logged.
        if (shareService != null && contentId != null) {
            ampli.contentExported(panelKind = contentId, targetApp = shareService)
        }
    }
}
