/*
 * Decodes a JSON request to share a conversation, sends it to the assistant API, and returns the
 * success value as JSON, either bare or wrapped in a ServiceResult. Decoding errors return a
 * failure before the network is touched; API failures are returned unchanged.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.ShareConversationRequestDto
import com.solvolio.data.network.assistantapi.models.ShareConversationResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal suspend fun AiAssistantInterop.shareConversationRequest(
    request: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    val adapter = moshi.adapter(ShareConversationRequestDto::class.java)
    // A null request, JSON that cannot be parsed, or JSON that decodes to null each produce the
    // same named failure.
    val requestDecoded = request?.let { serialized ->
        try {
            adapter.fromJson(serialized)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $serialized: $e")
            null
        }
    } ?: return Result.failure(JsonEncodingException("Cannot decode $name request"))

    return assistantApi.shareConversation(requestDecoded).map {
        if (!serializeWithServiceResult)
            moshi.adapter(ShareConversationResponseDto::class.java).toJson(it)
        else {
            // The explicit parameterized type lets Moshi choose an adapter for the
            // ShareConversationResponseDto inside the envelope.
            val type = Types.newParameterizedType(
                ServiceResult::class.java,
                ShareConversationResponseDto::class.java
            )
            moshi.adapter<ServiceResult<ShareConversationResponseDto>>(type).toJson(ServiceResult(it))
        }
    }
}
