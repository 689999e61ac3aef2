/*
 * Decodes a JSON request naming a resource collection and resolves it to resource IDs through the
 * owner. It returns the result as JSON, either wrapped in ServiceResult or bare, as the
 * constructor flag says. An undecodable or missing request returns a JsonEncodingException failure
 * before anything is resolved.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResolveResourceCollectionRequestDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResolveResourceCollectionResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal class ResolveResourceCollectionInteropHandler(
    private val inlineInterop: AiAssistantInterop,
    private val requestName: String,
    private val serializeWithServiceResult: Boolean,
    private val owner: AiAssistantInterop,
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        // A null input, a logged parse exception, or a null decode result all lead to the early
        // failure return below.
        val request = requestJson?.let {
            try {
                inlineInterop.moshi.adapter(ResolveResourceCollectionRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))
        // The value returned by resolveResourceIds for request.collection is the response's only
        // constructor argument.
        val response = ResolveResourceCollectionResponseDto(
            owner.resolveResourceIds(request.collection),
        )
        return Result.success(
            if (serializeWithServiceResult) {
                // Types.newParameterizedType gives Moshi the full
                // ServiceResult<ResolveResourceCollectionResponseDto> type, which the raw class
                // cannot carry.
                inlineInterop.moshi.adapter<ServiceResult<ResolveResourceCollectionResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        ResolveResourceCollectionResponseDto::class.java,
                    ),
                ).toJson(ServiceResult(response))
            } else {
                // Without the flag, the response DTO is serialized on its own with no wrapper.
                inlineInterop.moshi.adapter(ResolveResourceCollectionResponseDto::class.java).toJson(response)
            },
        )
    }
}
