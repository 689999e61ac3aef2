/*
 * Decodes a JSON body into an unpublish request, sends it through documentSharingApiClient and
 * answers with a JSON string.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.documentsharingapi.models.UnpublishTemplateRequestDto

internal suspend fun ReadingPlanShareInterop.unpublishTemplate(messageName: String, body: String?): String {
    // Malformed JSON is logged and treated like a missing request body.
    val request = body?.let { json ->
        try {
            moshi.adapter(UnpublishTemplateRequestDto::class.java).fromJson(json)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    }
    // Success is reported as an empty value object, ignoring whatever the call returned, while
    // failure goes through toServiceError into an error envelope.
    return when (val dto = request) {
        null -> errorEnvelope(decodeError(messageName))
        else ->
            documentSharingApiClient.unpublishTemplate(dto)
                .fold(
                    { """{"value":{}}""" },
                    { errorEnvelope(toServiceError(it)) },
                )
    }
}
