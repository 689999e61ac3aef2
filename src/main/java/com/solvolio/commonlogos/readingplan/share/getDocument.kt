/*
 * Parses a JSON body into a document request, fetches the document through
 * documentSharingApiClient and returns the outcome as a JSON-encoded ServiceResult. A missing or
 * unparsable body yields a decode error without any network call, and API failures other than 404
 * go into the result's error field.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.documentsharingapi.models.GetDocumentRequestDto
import com.solvolio.data.network.documentsharingapi.models.GetDocumentResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.Types

/**
 * Document-sharing API handler for document retrieval.
 *
 * For 404 responses the function returns [ReadingPlanShareInterop.emptyDocument] rather than propagating
 * the failure.
 */
internal suspend fun ReadingPlanShareInterop.getDocument(messageName: String, body: String?): String {
    // Moshi needs the full generic type to build an adapter for ServiceResult, since the class
    // alone loses its type argument at runtime.
    val resultType = Types.newParameterizedType(ServiceResult::class.java, GetDocumentResponseDto::class.java)
    val resultAdapter = moshi.adapter<ServiceResult<GetDocumentResponseDto?>>(resultType)
    // Malformed JSON is logged and treated like a missing request body.
    val request = body?.let { json ->
        try {
            moshi.adapter(GetDocumentRequestDto::class.java).fromJson(json)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    }
    return when (val dto = request) {
        null -> resultAdapter.toJson(ServiceResult(value = null, error = decodeError(messageName)))
        else -> {
            val serviceResult = documentSharingApiClient.getDocument(dto)
                .recoverCatching { throwable ->
                    if ((throwable as? Http.ResponseException)?.code != 404) throw throwable
                    // Reached only for an Http.ResponseException with code 404; every other
                    // throwable is rethrown, and recoverCatching turns that into a failure for
                    // onFailure below.
                    emptyDocument()
                }
                .fold(
                    onSuccess = { ServiceResult<GetDocumentResponseDto?>(value = it) },
                    onFailure = { ServiceResult<GetDocumentResponseDto?>(value = null, error = toServiceError(it)) },
                )
            resultAdapter.toJson(serviceResult)
        }
    }
}
