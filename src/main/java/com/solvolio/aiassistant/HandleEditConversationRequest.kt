/*
 * Decodes a JSON edit-conversation request, sends it through the assistant API and returns the
 * reply re-encoded as JSON, either bare or wrapped in a ServiceResult depending on
 * convertResponse.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.EditConversationRequestDto
import com.solvolio.data.network.assistantapi.models.EditConversationResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal suspend fun handleEditConversationRequest(
    inlineInterop: AiAssistantInterop,
    interop: AiAssistantInterop,
    requestType: String,
    convertResponse: Boolean,
    requestJson: String?
): Result<String> {
    val moshi = inlineInterop.moshi

    // Any decoding failure is logged under the "Moshi" tag with the raw input and turned into a
    // failed Result before the API is called.
    val request =
        requestJson?.let {
            try {
                moshi.adapter(EditConversationRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
            ?: return Result.failure(JsonEncodingException("Cannot decode $requestType request"))

    val call = interop.assistantApi.editConversation(request)
    // The wrapped case needs a parameterized Type because generic type arguments are erased at
    // runtime, so ServiceResult::class alone would not tell Moshi how to encode the payload.
    return call.map { response ->
        if (convertResponse) {
            // The caller expects the response wrapped in a ServiceResult
            val responseAdapter = moshi.adapter<ServiceResult<EditConversationResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, EditConversationResponseDto::class.java))
            responseAdapter.toJson(ServiceResult(response))
        } else {
            val responseAdapter = moshi.adapter(EditConversationResponseDto::class.java)
            responseAdapter.toJson(response)
        }
    }
}
