/*
 * Listens on the app's local broadcast bus and turns document-sync notifications into card
 * refreshes on the repository. Constructing it registers one receiver for two actions, but only
 * the documents-changed action has a branch. That branch refreshes reading-plan cards when the
 * change log's document kind is the reading-plan kind and has changes. It refreshes prayer-list
 * cards when the kind's name is "PrayerList" and has changes.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solvolio.commonlogos.documents.DocumentSyncChangeLog
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument

class CardRepositoryUpdateManager(val cardRepository: CardRepository) {
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context, intent: Intent) {
            when (intent.action) {
                "DocumentManager.ACTION_DOCUMENTS_CHANGED" -> {
                    // A missing extra gives null, and then neither branch runs, since the second
                    // compares a null safe-call result with "PrayerList".
                    val syncChangeLog: DocumentSyncChangeLog? = intent.getParcelableExtra("DocumentManager.EXTRA_DOCUMENT_SYNC_CHANGE_LOG")
                    if (syncChangeLog != null && syncChangeLog.documentKind == ReadingPlanDocument.getDocumentKind() && syncChangeLog.hasChanges()) {
                        cardRepository.refreshCardsOfType(HomepageCardKind.READING_PLAN)
                    } else if (syncChangeLog?.documentKind?.name == "PrayerList" && syncChangeLog.hasChanges()) {
                        cardRepository.refreshCardsOfType(HomepageCardKind.PRAYER_LIST)
                    }
                }
            }
        }
    }

    init {
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(broadcastReceiver, IntentFilter("DocumentManager.ACTION_DOCUMENTS_CHANGED"))
        // Broadcasts for this action reach onReceive but match no when branch, so they change
        // nothing.
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(broadcastReceiver, IntentFilter("ResourceUsesManager.ACTION_LAST_USE_CHANGED"))
    }

    companion object
}
