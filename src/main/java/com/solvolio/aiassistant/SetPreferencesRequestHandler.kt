/*
 * Answers a request that stores panel preferences. The decoded DTO's optional preferences block is
 * applied field by field through owner's setters, and owner.updateHostPlatformState runs once
 * afterwards if anything was stored. A decoded request gets an empty response DTO as JSON even
 * when no field was present. Undecodable input yields a failed Result.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetPreferencesRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.SetPreferencesResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class SetPreferencesRequestHandler(
  private val interop: AiAssistantInterop,
  private val name: String,
  private val serializeWithServiceResult: Boolean,
  private val owner: AiAssistantInterop
) {
  suspend operator fun invoke(request: String?): Result<String> {
    val requestDto =
      if (request != null) {
        try {
          interop.moshi.adapter(SetPreferencesRequestDto::class.java).fromJson(request)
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
      // Tracks whether any setter ran, so the host state update below is triggered at most once
      // per request.
      var preferencesSet = false

      // Each of the four fields is applied independently; a missing preferences block or a null
      // field simply skips that setter.
      val sidebarIsExpanded = requestDto.preferences?.sidebarIsExpanded
      if (requestDto.preferences != null && sidebarIsExpanded != null) {
        preferencesSet = true
        owner.setSidebarExpandedPreference(sidebarIsExpanded)
      }

      val sidebarWidthPixels = requestDto.preferences?.sidebarWidthPixels
      if (requestDto.preferences != null && sidebarWidthPixels != null) {
        preferencesSet = true
        // The width is converted with toInt before it reaches the owner setter.
        owner.setSidebarWidthPixelsPreference(sidebarWidthPixels.toInt())
      }

      val draftMessage = requestDto.preferences?.draftMessage
      if (requestDto.preferences != null && draftMessage != null) {
        preferencesSet = true
        owner.setAiAssistantDraftMessagePreference(draftMessage)
      }

      val draftAttachment = requestDto.preferences?.draftAttachment
      if (requestDto.preferences != null && draftAttachment != null) {
        preferencesSet = true
        owner.setAiAssistantDraftAttachmentPreference(draftAttachment)
      }

      // Example: preferences holding only draftMessage and sidebarWidthPixels run two setters,
      // then this single update. A null block, or one with all fields null, runs neither.
      if (preferencesSet) {
        owner.updateHostPlatformState()
      }

      val response = Result.success(SetPreferencesResponseDto())
      return if (response.isSuccess) {
        val responseDto =
          if (serializeWithServiceResult) {
            interop.moshi.adapter<ServiceResult<SetPreferencesResponseDto>>(
              Types.newParameterizedType(ServiceResult::class.java, SetPreferencesResponseDto::class.java)
            )
              .toJson(ServiceResult(response.getOrThrow()))
          }
          else {
            interop.moshi.adapter(SetPreferencesResponseDto::class.java).toJson(response.getOrThrow())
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
