/*
 * Decodes a JSON payload into a FindBooksRequestDto with Moshi, sends it through the tracking API
 * client, and encodes the outcome as a JSON ServiceResult. A successful call fills the result's
 * value and a failed call fills its error, so once the request decodes, the returned Result is
 * always a success carrying JSON. Only a missing or undecodable payload yields Result.failure.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.FindBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

/**
 * Moshi comes from interop for both decoding and encoding, while the API client comes from outer.
 */
suspend fun findBooksHandler(interop: ReadingPlanWizardInterop,
                             outer: ReadingPlanWizardInterop,
                                          methodName: String,
                                          payload: String?): Result<String> {
    payload?.let {
        val adapter = interop.moshi.adapter(FindBooksRequestDto::class.java)
        // Parse exceptions are logged and mapped to null, so malformed JSON ends on the same
        // failure path as a decode that returns null.
        val parsedPayload = try {
            adapter.fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
        parsedPayload?.let {
            val findBooksResponse = outer.trackingApiClient.findBooks(parsedPayload)
            val dto = findBooksResponse.fold(
                onSuccess = {
                    ServiceResult<FindBooksResponseDto?>(
                        value = it
                    )
                },
                onFailure = { error ->
                    // Prefer the API's own error; otherwise wrap the exception message.
                    val errorDto = (error as? ReadingPlansApiV4Exception)?.error
                        ?: ServiceErrorDto(null, error.localizedMessage)
                    ServiceResult<FindBooksResponseDto?>(null, errorDto)
                }
            )
            // The parameterized type keeps the generic argument of ServiceResult, which a plain
            // class token would lose to erasure.
            return Result.success(interop.moshi.adapter<ServiceResult<FindBooksResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, FindBooksResponseDto::class.java)
            ).toJson(dto))
        } ?: run {
            return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
        }
    } ?: run {
        return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
    }
}
