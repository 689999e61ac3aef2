/*
 * Handles the open-reading-plan-details interop request. It decodes the JSON into an
 * OpenReadingPlanDetailsRequestDto, fires the owner's details callback, and returns an empty
 * response DTO as JSON. Moshi comes from inlineRenderer, while the callback is read from owner.
 * The callback only fires after decoding succeeds.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.util.Log
import com.lansavio.readingplanmarkers.OpenReadingPlanDetailsRequestDto
import com.lansavio.readingplanmarkers.OpenReadingPlanDetailsResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class OpenReadingPlanDetailsInteropHandler(
    private val inlineRenderer: ReadingPlanMarkupRenderer,
    private val requestName: String,
    private val serializeWithServiceResult: Boolean,
    private val owner: ReadingPlanMarkupRenderer
) {
    suspend operator fun invoke(jsonRequest: String?): Result<String> {
        // A null input, a parse exception, or a JSON null yields a JsonEncodingException failure,
        // and the callback is not invoked.
        val request = jsonRequest?.let {
            try {
                inlineRenderer.moshi.adapter(OpenReadingPlanDetailsRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))

        // The callback is nullable. When none is set, nothing happens here, yet the request still
        // reports success.
        owner.openReadingPlanDetailsCallback?.invoke()

        val response = OpenReadingPlanDetailsResponseDto()
        // With serializeWithServiceResult, the adapter is built for ServiceResult parameterized by
        // the response DTO, so the wrapper and its contents are written together.
        val jsonResponse = if (serializeWithServiceResult) {
            val serviceResult = ServiceResult<OpenReadingPlanDetailsResponseDto?>(response)
            val typeName = Types.newParameterizedType(
                ServiceResult::class.java,
                OpenReadingPlanDetailsResponseDto::class.java
            )
            val moshi = inlineRenderer.moshi
            val adapter = moshi.adapter<ServiceResult<OpenReadingPlanDetailsResponseDto?>>(typeName)
            adapter.toJson(serviceResult)
        } else {
            inlineRenderer.moshi.adapter(OpenReadingPlanDetailsResponseDto::class.java).toJson(response)
        }

        return Result.success(jsonResponse)
    }
}
