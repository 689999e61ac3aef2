/*
 * Decodes a JSON get-conversation request, forwards it to the owner's assistant API, and
 * serializes a successful response to JSON. The reply is either wrapped in ServiceResult or sent
 * bare, depending on the constructor flag. A decode problem yields a JsonEncodingException
 * failure. A failed API Result is passed through with its own exception.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.GetConversationRequestDto
import com.solvolio.data.network.assistantapi.models.GetConversationResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal class GetConversationInteropHandler(
    private val inlineInterop: AiAssistantInterop,
    private val requestName: String,
    private val serializeWithServiceResult: Boolean,
    private val owner: AiAssistantInterop,
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        // A missing string, a logged parse exception, and a null decode result all fall to the
        // elvis and return before any API call is made.
        val request = requestJson?.let {
            try {
                inlineInterop.moshi.adapter(GetConversationRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))
        // Failure keeps the API's original Throwable, so callers can tell a remote error from a
        // decode error by the exception type.
        return owner.assistantApi.getConversation(request)
            .fold(
                onSuccess = { response ->
                    Result.success(
                        if (serializeWithServiceResult) {
                            // The parameterized ServiceResult<GetConversationResponseDto> type
                            // lets Moshi serialize the generic wrapper around the response.
                            inlineInterop.moshi.adapter<ServiceResult<GetConversationResponseDto>>(
                                Types.newParameterizedType(
                                    ServiceResult::class.java,
                                    GetConversationResponseDto::class.java,
                                ),
                            ).toJson(ServiceResult(response))
                        } else {
                            // Without the flag, only the response DTO's own fields are written.
                            inlineInterop.moshi.adapter(GetConversationResponseDto::class.java).toJson(response)
                        },
                    )
                },
                onFailure = { throwable -> Result.failure(throwable) },
            )
    }
}
