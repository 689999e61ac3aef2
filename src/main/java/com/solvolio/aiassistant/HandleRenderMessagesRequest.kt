/*
 * Decodes a JSON render-messages request, passes it to the assistant API's renderMessages call and
 * serialises the response back to a JSON string, optionally inside a ServiceResult envelope.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.RenderMessagesRequestDto
import com.solvolio.data.network.assistantapi.models.RenderMessagesResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal suspend fun handleRenderMessagesRequest(
    inlineInterop: AiAssistantInterop,
    interop: AiAssistantInterop,
    requestType: String,
    convertResponse: Boolean,
    requestJson: String?
): Result<String> {
    val moshi = inlineInterop.moshi

    val request =
        requestJson?.let {
            // fromJson returns null for the JSON literal null instead of throwing, so that input
            // also falls through to the failure below.
            try {
                moshi.adapter(RenderMessagesRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                // The logged message contains the entire undecoded request string alongside the
                // exception.
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
            ?: return Result.failure(JsonEncodingException("Cannot decode $requestType request"))

    val call = interop.assistantApi.renderMessages(request)
    // The same moshi instance decodes the request and encodes the response, so both directions use
    // its registered adapters.
    return call.map { response ->
        if (convertResponse) {
            // The caller expects the response wrapped in a ServiceResult
            val responseAdapter = moshi.adapter<ServiceResult<RenderMessagesResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, RenderMessagesResponseDto::class.java))
            responseAdapter.toJson(ServiceResult(response))
        } else {
            val responseAdapter = moshi.adapter(RenderMessagesResponseDto::class.java)
            responseAdapter.toJson(response)
        }
    }
}
