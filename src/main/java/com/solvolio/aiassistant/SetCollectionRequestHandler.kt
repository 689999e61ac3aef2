/*
 * Answers a request that sets the assistant's collection. The JSON request is decoded with the
 * interop's Moshi instance, its collection value is handed to owner.setCollection, and an empty
 * response DTO is returned as JSON. A null, unparsable or null-decoding request skips the setter
 * and yields a failed Result naming this handler.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetCollectionRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetCollectionResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class SetCollectionRequestHandler(
  private val interop: AiAssistantInterop,
  private val name: String,
  private val serializeWithServiceResult: Boolean,
  private val owner: AiAssistantInterop
) {
  suspend operator fun invoke(request: String?): Result<String> {
    val requestDto =
      if (request != null) {
        try {
          interop.moshi.adapter(SetCollectionRequestDto::class.java).fromJson(request)
        }
        catch (e : Exception) {
          Log.e("Moshi", "Error converting $request: $e")
          null
        }
      }
      else {
        null
      }

    // fromJson can also return null, for instance when the request text is the JSON literal null,
    // so that case fails here too.
    if (requestDto != null) {
      owner.setCollection(requestDto.collection)
      val response = Result.success(SetCollectionResponseDto())
      return if (response.isSuccess) {
        val responseDto =
          if (serializeWithServiceResult) {
            interop.moshi.adapter<ServiceResult<SetCollectionResponseDto>>(
              Types.newParameterizedType(ServiceResult::class.java, SetCollectionResponseDto::class.java)
            )
              .toJson(ServiceResult(response.getOrThrow()))
          }
          else {
            interop.moshi.adapter(SetCollectionResponseDto::class.java).toJson(response.getOrThrow())
          }

        Result.success(responseDto)
      }
      else {
        Result.failure(response.exceptionOrNull()!!)
      }
    }
    else {
      // The exception message includes name, the request name this handler was constructed with.
      return Result.failure(
        JsonEncodingException(
          "Cannot decode $name request"
        )
      )
    }
  }
}
