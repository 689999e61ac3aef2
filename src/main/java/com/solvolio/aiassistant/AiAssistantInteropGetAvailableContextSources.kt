/*
 * Checks that a JSON request decodes, asks the receiver for the available context sources, and
 * returns them as JSON, either bare or wrapped in a ServiceResult. Once decoding succeeds, the
 * result is a success, because errors from the receiver are absorbed into an empty list.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.GetAvailableContextSourcesRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.GetAvailableContextSourcesResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.util.concurrent.CancellationException

internal suspend fun AiAssistantInterop.getAvailableContextSourcesRequest(
    request: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    val adapter = moshi.adapter(GetAvailableContextSourcesRequestDto::class.java)
    // The decoded request carries no arguments; it only has to be valid
    val requestDecoded =
        request?.let { serialized ->
            try {
                adapter.fromJson(serialized)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $serialized: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $name request"))

    // Only cancellation escapes this block; any other exception from the receiver yields an empty
    // source list. The caller then sees a success with no sources instead of a failure.
    val availableContextSources = try {
        receiver.getAvailableContextSources()
    } catch (cancellationException: CancellationException) {
        throw cancellationException //This exception should not be converted to response
    } catch (e: Exception) {
        emptyList()
    }

    // The same response object backs both encodings, so the two forms differ only in the
    // ServiceResult envelope.
    val response = GetAvailableContextSourcesResponseDto(availableContextSources)
    val json = if (!serializeWithServiceResult)
        moshi.adapter(GetAvailableContextSourcesResponseDto::class.java).toJson(response)
    else {
        // Moshi cannot infer the type argument of ServiceResult from the class alone, so the full
        // type is built here.
        val type = Types.newParameterizedType(
            ServiceResult::class.java,
            GetAvailableContextSourcesResponseDto::class.java
        )
        moshi.adapter<ServiceResult<GetAvailableContextSourcesResponseDto>>(type).toJson(ServiceResult(response))
    }

    return Result.success(json)
}
