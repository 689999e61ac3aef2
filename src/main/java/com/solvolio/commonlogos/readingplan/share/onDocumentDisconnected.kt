package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.webcomponent.readingplansharehostapi.models.OnDocumentDisconnectedRequestDto

/**
 * Host API handler that passes a non-blank copied document id on to the listener.
 */
internal suspend fun ReadingPlanShareInterop.onDocumentDisconnected(messageName: String, body: String?): String {
    // Malformed JSON is logged and treated like a missing request body.
    val request = body?.let { json ->
        try {
            moshi.adapter(OnDocumentDisconnectedRequestDto::class.java).fromJson(json)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    }
    return when (val dto = request) {
        null -> errorEnvelope(decodeError(messageName))
        else -> {
            // A null or blank id skips the listener, but the reply is still the empty success
            // value. The caller gets the same response either way.
            dto.copiedDocumentId?.takeIf { it.isNotBlank() }?.let { listener.onDocumentDisconnected(it) }
            """{"value":{}}"""
        }
    }
}
