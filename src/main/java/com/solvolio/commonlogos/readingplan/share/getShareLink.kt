package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GetShareLinkRequestDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GetShareLinkResponseDto
import com.squareup.moshi.Types

/**
 * Host API handler that resolves the share link for a reading plan. When the request has no
 * non-blank reading plan id, the id from the listener's host state is used.
 */
internal suspend fun ReadingPlanShareInterop.getShareLink(messageName: String, body: String?): String {
    // Both the error and success branches go through this one adapter, so the reply always has the
    // ServiceResult shape.
    val resultType = Types.newParameterizedType(ServiceResult::class.java, GetShareLinkResponseDto::class.java)
    val resultAdapter = moshi.adapter<ServiceResult<GetShareLinkResponseDto?>>(resultType)
    // Malformed JSON is logged and treated like a missing request body.
    val request = body?.let { json ->
        try {
            moshi.adapter(GetShareLinkRequestDto::class.java).fromJson(json)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    }
    return when (val dto = request) {
        null -> resultAdapter.toJson(ServiceResult(value = null, error = decodeError(messageName)))
        else -> {
            // A blank request id counts as absent. For example, "  " falls back to the id in the
            // listener's host state.
            val readingPlanId = dto.readingPlanId?.takeIf { it.isNotBlank() }
                ?: listener.hostState?.readingPlanId.orEmpty()
            // The fallback id can itself be blank. In that case an InvalidRequestException error
            // is returned and resolveShareLink is never called with an empty id.
            val serviceResult = if (readingPlanId.isBlank()) {
                ServiceResult<GetShareLinkResponseDto?>(
                    value = null,
                    error = toServiceError(ReadingPlanShareInterop.InvalidRequestException("readingPlanId is required"))
                )
            } else {
                ServiceResult<GetShareLinkResponseDto?>(value = GetShareLinkResponseDto(resolveShareLink(readingPlanId)))
            }
            resultAdapter.toJson(serviceResult)
        }
    }
}
