/*
 * Declares the host hooks that ReadingPlanShareInterop relies on: tracking context, current share
 * state, share URL building, closing, text sharing, and a suspending callback when a document is
 * disconnected.
 */
package com.solvolio.commonlogos.readingplan.share

import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ReadingPlanShareStateDto

/**
 * Callbacks and state supplied to ReadingPlanShareInterop by its host.
 */
interface ReadingPlanShareInteropListener {

    val documentCreatedContext: DocumentCreated.Context

    suspend fun onDocumentDisconnected(copiedDocumentId: String)

    val hostState: ReadingPlanShareStateDto?

    fun getLongShareUrl(readingPlanId: String): String

    fun onCloseSelf()

    fun onShareText(text: String): Boolean
}
