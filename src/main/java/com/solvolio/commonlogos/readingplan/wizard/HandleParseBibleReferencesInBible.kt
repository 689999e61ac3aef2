/*
 * Decodes a JSON request, asks the reading plans API to find Bible references in it, and returns
 * the outcome as JSON. Two interop objects play different roles: interop supplies the Moshi
 * instance, and trackingInterop supplies the API client. A failed call is still a successful
 * Result holding a ServiceResult with an error, so callers must read the JSON to tell outcomes
 * apart.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

private suspend fun handleParseBibleReferencesInBible(
    interop: ReadingPlanWizardInterop,
    trackingInterop: ReadingPlanWizardInterop,
    method: String,
    param: String?
): Result<String> {
    // The request ends up null when param is absent, when decoding throws (the exception is only
    // logged), or when the text is a JSON null literal, and each of these returns Result.failure.
    val request = param?.let {
        try {
            interop.moshi.adapter(ParseBibleReferencesInBibleRequestDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    } ?: return Result.failure(IllegalArgumentException("Failed to decode $method request"))
    // The parameterized type lets Moshi serialize the generic ServiceResult with the correct
    // response payload adapter.
    val responseType = Types.newParameterizedType(
        ServiceResult::class.java,
        ParseBibleReferencesInBibleResponseDto::class.java
    )
    // Failures are reported to the caller as a serialized ServiceResult carrying the error
    return trackingInterop.trackingApiClient.parseBibleReferencesInBible(request).fold(
        onSuccess = { response ->
            Result.success(
                interop.moshi.adapter<ServiceResult<ParseBibleReferencesInBibleResponseDto?>>(responseType)
                    .toJson(ServiceResult(response))
            )
        },
        onFailure = { e ->
            val error = (e as? ReadingPlansApiV4Exception)?.error
                ?: ServiceErrorDto(null, e.localizedMessage)
            Result.success(
                interop.moshi.adapter<ServiceResult<ParseBibleReferencesInBibleResponseDto?>>(responseType)
                    .toJson(ServiceResult(null, error))
            )
        }
    )
}
