/*
 * Decodes an open-next-reading request from JSON, opens the next reading and returns an empty
 * response serialized as JSON. If the request string is null, fails to parse, or decodes to null,
 * the result is a failure and no reading is opened. When wrapResponse is true, the response is
 * wrapped in a ServiceResult and serialized through an adapter for that parameterized type.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.util.Log
import com.lansavio.readingplanmarkers.OpenNextReadingRequestDto
import com.lansavio.readingplanmarkers.OpenNextReadingResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Handles the opening of the next reading from a reading session
 */
internal suspend fun ReadingPlanMarkupRenderer.handleOpenNextReadingRequest(
    requestJSON: String?,
    requestName: String,
    wrapResponse: Boolean,
    interopRenderer: ReadingPlanMarkupRenderer
): Result<String> {
    // Serialization uses interopRenderer's Moshi, while openNextReading is called on the receiver.
    val moshi = interopRenderer.moshi

    var openNextReadingRequest: OpenNextReadingRequestDto? = try {
        requestJSON?.let { moshi.adapter(OpenNextReadingRequestDto::class.java).fromJson(it) }
    } catch (e: Exception) {
        Log.e("Moshi", "Error converting $requestJSON: $e")
        null
    }

    if (openNextReadingRequest == null) {
        return Result.failure(JsonEncodingException("Cannot decode $requestName request"))
    }

    // This is reached only when decoding succeeded.
    openNextReading()

    val optNextReadingResponse = OpenNextReadingResponseDto()

    val serializedJSON = if (wrapResponse) {
        val optNextReadingServiceResult = ServiceResult(optNextReadingResponse)
        // The adapter is looked up by the parameterized type so that the generic payload is
        // serialized.
        val wrappedServiceResultType = Types.newParameterizedType(
            ServiceResult::class.java,
            OpenNextReadingResponseDto::class.java
        )
        moshi.adapter<ServiceResult<OpenNextReadingResponseDto>>(wrappedServiceResultType).toJson(optNextReadingServiceResult)
    }
    else {
        moshi.adapter(OpenNextReadingResponseDto::class.java).toJson(optNextReadingResponse)
    }

    return Result.success(serializedJSON)
}
