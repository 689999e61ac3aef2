/*
 * Answers a request to open the native panel's kebab menu. The JSON request is decoded with the
 * interop's Moshi instance. A decoded request opens the menu on owner's receiver at its anchor
 * view, and an empty response DTO is returned as JSON. Decode problems come back as a failed
 * Result rather than a thrown exception.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.OpenNativePanelMenuRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.OpenNativePanelMenuResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class OpenNativePanelMenuRequestHandler(
  private val interop: AiAssistantInterop,
  private val name: String,
  private val serializeWithServiceResult: Boolean,
  private val owner: AiAssistantInterop
) {
  suspend operator fun invoke(request: String?): Result<String> {
    val requestDto =
      if (request != null) {
        // Parse errors are caught and logged along with the raw request text, then treated the
        // same as a null request.
        try {
          interop.moshi.adapter(OpenNativePanelMenuRequestDto::class.java).fromJson(request)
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
      owner.receiver.openKebabMenu(owner.menuAnchorView)
      val response = Result.success(OpenNativePanelMenuResponseDto())
      return if (response.isSuccess) {
        val responseDto =
          if (serializeWithServiceResult) {
            interop.moshi.adapter<ServiceResult<OpenNativePanelMenuResponseDto>>(
              Types.newParameterizedType(ServiceResult::class.java, OpenNativePanelMenuResponseDto::class.java)
            )
              .toJson(ServiceResult(response.getOrThrow()))
          }
          else {
            interop.moshi.adapter(OpenNativePanelMenuResponseDto::class.java).toJson(response.getOrThrow())
          }

        Result.success(responseDto)
      }
      else {
        Result.failure(response.exceptionOrNull()!!)
      }
    }
    else {
      return Result.failure(
        JsonEncodingException(
          "Cannot decode $name request"
        )
      )
    }
  }
}
