/*
 * Decodes the sign-in request, has the receiver open the sign-in page, then encodes an empty
 * response in one of two JSON shapes. A null or undecodable input never reaches the receiver and
 * comes back as a JsonEncodingException failure that names the request.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.OpenSignInPageRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.OpenSignInPageResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Handles an [OpenSignInPageRequestDto]. No payload; forwards "open the sign-in page" to the
 * receiver. Returns the serialized [OpenSignInPageResponseDto], wrapped in a [ServiceResult]
 * when [serializeWithServiceResult] is set.
 */
internal suspend fun AiAssistantInterop.handleOpenSignInPageRequest(
    json: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    // A null json skips parsing, and a thrown parse error is logged with the raw text and turned
    // into null, so both end in the failure branch below.
    val request = json?.let {
        try {
            moshi.adapter(OpenSignInPageRequestDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    }
    val result: Result<OpenSignInPageResponseDto> = request?.let {
        receiver.openSignInPage()
        Result.success(OpenSignInPageResponseDto())
    } ?: Result.failure(JsonEncodingException("Cannot decode $name request"))

    // map leaves a failure as it is, so only a success response is serialized.
    return result.map { response ->
        if (serializeWithServiceResult) {
            // The parameterized type tells Moshi the generic argument of ServiceResult.
            moshi.adapter<ServiceResult<OpenSignInPageResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, OpenSignInPageResponseDto::class.java)
            ).toJson(ServiceResult(response))
        } else {
            moshi.adapter(OpenSignInPageResponseDto::class.java).toJson(response)
        }
    }
}
