/*
 * Turns a sync change log into a contentChanged request for the web panel. Logs are skipped while
 * the view model's suppression counter is positive, when their kind is not the Sermon kind, or
 * when they carry no modified ids. Otherwise modified ids become guids, guids held in the per-guid
 * suppression map are dropped, and the rest are sent as JSON through the interop bridge.
 */
package com.solvolio.commonlogos.sermonmanager.view

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.documents.IDocumentSyncChangeLog

class DocumentSyncChangeCollector(
    private val fragment: SermonManagerPanelFragment
) {
    suspend fun collect(documentSyncChangeLog: IDocumentSyncChangeLog) {
        if (fragment.viewModel.suppressDocumentsChanged > 0) {
            return
        }

        val sermonsKind =
            CommonLogosServices.getDocumentManager()?.getDocumentKind("Sermon")

        if (sermonsKind == documentSyncChangeLog.documentKind) {
            val modifiedItemIds = documentSyncChangeLog.modifiedItemIds
                ?: return
            // Ids that do not convert map to null and are dropped; toSet keeps one entry per guid.
            val changedGuids = modifiedItemIds
                .mapNotNull { documentId ->
                    fragment.viewModel.convertSermonDocumentIdToGuid(documentId!!)
                }
                .toSet()
            val guidsToRefresh = changedGuids
                .filter { guid -> !fragment.viewModel.suppressDocumentIdsChanged.containsKey(guid) }

            if (guidsToRefresh.isNotEmpty()) {
                val moshi = fragment.moshi
                val adapter = moshi.adapter(List::class.java)
                var payloadJson: String? = null
                try {
                    payloadJson = adapter.toJson(guidsToRefresh)
                } catch (_: Exception) {}

                // If serialization throws, nothing is sent, yet processing is still reported
                // below.
                if (payloadJson != null) {
                    fragment.logosInterop?.sendRequest(
                        "logos.sermonScheduler.contentChanged",
                        payloadJson,
                        SermonManagerPanelSendRequestCallback
                    )
                }
            }

            // Every changed guid is reported as processed, including suppressed ones.
            fragment.viewModel.documentSyncProcessed(changedGuids.toList())
        }
    }
}
