/*
 * Decodes a mark-session-finished request from JSON, marks the current session as read and returns
 * an empty response serialized as JSON. If the request is null, malformed, or the literal "null",
 * the result is a failure and the session is not marked. The decoded request is only checked for
 * presence. When wrapResponse is true, the response is wrapped in a ServiceResult before it is
 * serialized.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.util.Log
import com.lansavio.readingplanmarkers.MarkSessionFinishedRequestDto
import com.lansavio.readingplanmarkers.MarkSessionFinishedResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Handles the marking of the current session as read to track how many sessions have been read in a reading plan
 */
internal suspend fun ReadingPlanMarkupRenderer.handleMarkSessionFinishedRequest(
    requestJSON: String?,
    requestName: String,
    wrapResponse: Boolean,
    interopRenderer: ReadingPlanMarkupRenderer
): Result<String> {
    // The Moshi instance comes from interopRenderer, not from the receiver, although both have the
    // same type.
    val moshi = interopRenderer.moshi

    var markSessionFinishedRequest: MarkSessionFinishedRequestDto? = try {
        requestJSON?.let { moshi.adapter(MarkSessionFinishedRequestDto::class.java).fromJson(it) }
    } catch (e: Exception) {
        Log.e("Moshi", "Error converting $requestJSON: $e")
        null
    }

    if (markSessionFinishedRequest == null) {
        return Result.failure(JsonEncodingException("Cannot decode $requestName request"))
    }

    // This runs only after the request decodes, which keeps marking tied to a valid call.
    markCurrentSessionAsRead()

    val markSessionFinishedResponse = MarkSessionFinishedResponseDto()

    val serializedJSON = if (wrapResponse) {
        val wrappedServiceResult = ServiceResult(markSessionFinishedResponse)
        // Moshi needs the full generic type to build an adapter for ServiceResult and its payload.
        val wrappedServiceResultType = Types.newParameterizedType(
            ServiceResult::class.java,
            MarkSessionFinishedResponseDto::class.java
        )

        moshi.adapter<ServiceResult<MarkSessionFinishedResponseDto>>(wrappedServiceResultType).toJson(wrappedServiceResult)
    }
    else {
        moshi.adapter(MarkSessionFinishedResponseDto::class.java).toJson(markSessionFinishedResponse)
    }

    return Result.success(serializedJSON)
}
