/*
 * Decodes a JSON get-conversations request, passes it to the assistant API's getConversations call
 * and re-encodes the reply as a JSON string for the caller.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.GetConversationsRequestDto
import com.solvolio.data.network.assistantapi.models.GetConversationsResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal suspend fun handleGetConversationsRequest(
    inlineInterop: AiAssistantInterop,
    interop: AiAssistantInterop,
    requestType: String,
    convertResponse: Boolean,
    requestJson: String?
): Result<String> {
    val moshi = inlineInterop.moshi

    // When requestJson is null, the let block is skipped and the elvis returns a failed Result
    // with a JsonEncodingException naming requestType.
    val request =
        requestJson?.let {
            try {
                moshi.adapter(GetConversationsRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
            ?: return Result.failure(JsonEncodingException("Cannot decode $requestType request"))

    // The decoded request is passed as it is, and no usage deduction happens for this request
    // type.
    val call = interop.assistantApi.getConversations(request)
    // convertResponse picks the output shape: true yields the ServiceResult envelope JSON, and
    // false yields the response object's own JSON.
    return call.map { response ->
        if (convertResponse) {
            // The caller expects the response wrapped in a ServiceResult
            val responseAdapter = moshi.adapter<ServiceResult<GetConversationsResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, GetConversationsResponseDto::class.java))
            responseAdapter.toJson(ServiceResult(response))
        } else {
            val responseAdapter = moshi.adapter(GetConversationsResponseDto::class.java)
            responseAdapter.toJson(response)
        }
    }
}
