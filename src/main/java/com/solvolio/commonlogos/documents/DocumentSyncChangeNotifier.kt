/*
 * Broadcasts document sync change logs to the current collectors of documentsChangedFlow. With no
 * replay, a collector that starts later never sees earlier logs.
 */
package com.solvolio.commonlogos.documents

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class DocumentSyncChangeNotifier {
    private val _documentsChangedFlow = MutableSharedFlow<IDocumentSyncChangeLog>(replay = 0, extraBufferCapacity = 1)

    val documentsChangedFlow: SharedFlow<IDocumentSyncChangeLog> = _documentsChangedFlow

    fun emitDocumentChange(changeLog: IDocumentSyncChangeLog) {
        // The Boolean result is ignored. Under the default overflow policy, a log that finds the
        // single extra buffer slot still held by a slow collector is dropped.
        _documentsChangedFlow.tryEmit(changeLog)
    }
}
