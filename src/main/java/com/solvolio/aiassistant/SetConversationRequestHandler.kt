/*
 * Answers a request that switches the active conversation. The JSON request is decoded with the
 * interop's Moshi instance, and its conversation and title are passed together to
 * owner.setConversation. An empty response DTO is then returned as JSON, wrapped in ServiceResult
 * when serializeWithServiceResult is true.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetConversationRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetConversationResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class SetConversationRequestHandler(
  private val interop: AiAssistantInterop,
  private val name: String,
  private val serializeWithServiceResult: Boolean,
  private val owner: AiAssistantInterop
) {
  suspend operator fun invoke(request: String?): Result<String> {
    val requestDto =
      if (request != null) {
        try {
          interop.moshi.adapter(SetConversationRequestDto::class.java).fromJson(request)
        }
        catch (e : Exception) {
          Log.e("Moshi", "Error converting $request: $e")
          null
        }
      }
      else {
        null
      }

    if (requestDto != null) {
      // Runs only after a successful decode, so the owner is not called for a rejected request;
      // both fields come from the same DTO in one call.
      owner.setConversation(requestDto.conversation, requestDto.title)
      val response = Result.success(SetConversationResponseDto())
      return if (response.isSuccess) {
        val responseDto =
          if (serializeWithServiceResult) {
            interop.moshi.adapter<ServiceResult<SetConversationResponseDto>>(
              Types.newParameterizedType(ServiceResult::class.java, SetConversationResponseDto::class.java)
            )
              .toJson(ServiceResult(response.getOrThrow()))
          }
          else {
            interop.moshi.adapter(SetConversationResponseDto::class.java).toJson(response.getOrThrow())
          }

        Result.success(responseDto)
      }
      else {
        Result.failure(response.exceptionOrNull()!!)
      }
    }
    else {
      // A null input, a parse exception and a null decode all end here as a JsonEncodingException
      // inside the Result, so bad input is reported through the Result rather than thrown.
      return Result.failure(
        JsonEncodingException(
          "Cannot decode $name request"
        )
      )
    }
  }
}
