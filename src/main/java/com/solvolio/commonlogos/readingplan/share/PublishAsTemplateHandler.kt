/*
 * Decodes a publish-as-template request from JSON, hands it to the owner's document-sharing client
 * and reports the outcome as a JSON string. Parsing errors, client failures and success all come
 * back as Result.success; failures are told apart only by the error envelope built through
 * interop.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.documentsharingapi.models.PublishAsTemplateRequestDto

class PublishAsTemplateHandler(
    private val interop: ReadingPlanShareInterop,
    private val name: String,
    private val owner: ReadingPlanShareInterop
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val parsed = requestJson?.let {
            val adapter = interop.moshi.adapter(
                PublishAsTemplateRequestDto::class.java
            )
            try {
                // Any exception from Moshi is logged with the input and swallowed, leaving null so
                // the decode-error reply below is sent instead.
                adapter.fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting ${it}: $e")
                null
            }
        }
        if (parsed == null) {
            val err = interop.decodeError(name)
            return Result.success(interop.errorEnvelope(err))
        }

        // Whatever the client returns on success is ignored; the reply is always the empty value
        // object.
        val result = owner.documentSharingApiClient.publishAsTemplate(parsed)
        return result.fold(
            onSuccess = {
                // Empty results are reported as an empty value object
                Result.success("{\"value\":{}}")
            },
            onFailure = {
                Result.success(interop.errorEnvelope(interop.toServiceError(it)))
            }
        )
    }
}
