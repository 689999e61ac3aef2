/*
 * Decodes a JSON request to clone a shared conversation, sends it to the assistant API, and
 * encodes the API's success value back to JSON, either bare or wrapped in a ServiceResult. A
 * request that fails to decode ends before any API call; a failure from the API passes through as
 * is, since map only transforms a success.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.CloneSharedConversationRequestDto
import com.solvolio.data.network.assistantapi.models.CloneSharedConversationResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal suspend fun AiAssistantInterop.cloneSharedConversationRequest(
    request: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    val adapter = moshi.adapter(CloneSharedConversationRequestDto::class.java)
    // A null request, malformed JSON, and JSON that decodes to null all lead to the same failure
    // naming the request.
    val requestDecoded = request?.let { serialized ->
        try {
            adapter.fromJson(serialized)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $serialized: $e")
            null
        }
    } ?: return Result.failure(JsonEncodingException("Cannot decode $name request"))

    return assistantApi.cloneSharedConversation(requestDecoded).map {
        if (!serializeWithServiceResult)
            moshi.adapter(CloneSharedConversationResponseDto::class.java).toJson(it)
        else {
            // The generic ServiceResult needs an explicit parameterized type so Moshi can choose
            // the adapter for the wrapped response.
            val type = Types.newParameterizedType(
                ServiceResult::class.java,
                CloneSharedConversationResponseDto::class.java
            )
            moshi.adapter<ServiceResult<CloneSharedConversationResponseDto>>(type).toJson(ServiceResult(it))
        }
    }
}
