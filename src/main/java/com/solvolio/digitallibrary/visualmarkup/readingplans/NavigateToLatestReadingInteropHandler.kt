/*
 * Handles the navigate-to-latest-reading interop request. It decodes the JSON into a
 * NavigateToLatestReadingRequestDto, asks the owner renderer to navigate, and returns an empty
 * response DTO as JSON. Decoding and serialization use inlineRenderer's Moshi, while navigation
 * goes to owner. Navigation only runs after decoding succeeds.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.util.Log
import com.lansavio.readingplanmarkers.NavigateToLatestReadingRequestDto
import com.lansavio.readingplanmarkers.NavigateToLatestReadingResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class NavigateToLatestReadingInteropHandler(
    private val inlineRenderer: ReadingPlanMarkupRenderer,
    private val requestName: String,
    private val serializeWithServiceResult: Boolean,
    private val owner: ReadingPlanMarkupRenderer
) {
    suspend operator fun invoke(jsonRequest: String?): Result<String> {
        // A null input, a parse exception, or a JSON null yields a JsonEncodingException failure,
        // and then no navigation happens.
        val request = jsonRequest?.let {
            try {
                inlineRenderer.moshi.adapter(NavigateToLatestReadingRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))

        owner.navigateToLatestReading()

        val response = NavigateToLatestReadingResponseDto()
        // When the flag is set, the DTO is wrapped in ServiceResult and written through an adapter
        // built for the parameterized ServiceResult type. Otherwise the bare DTO is written.
        val jsonResponse = if (serializeWithServiceResult) {
            val serviceResult = ServiceResult<NavigateToLatestReadingResponseDto?>(response)
            val typeName = Types.newParameterizedType(
                ServiceResult::class.java,
                NavigateToLatestReadingResponseDto::class.java
            )
            val moshi = inlineRenderer.moshi
            val adapter = moshi.adapter<ServiceResult<NavigateToLatestReadingResponseDto?>>(typeName)
            adapter.toJson(serviceResult)
        } else {
            inlineRenderer.moshi.adapter(NavigateToLatestReadingResponseDto::class.java).toJson(response)
        }

        // Success is reported whenever decoding succeeded. The response carries nothing from the
        // navigation itself.
        return Result.success(jsonResponse)
    }
}
