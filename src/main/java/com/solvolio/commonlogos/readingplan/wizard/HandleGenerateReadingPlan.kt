/*
 * Turns a JSON request string into a reading-plan generation call and returns the reply as JSON.
 * Moshi from interop decodes the request, and the API client from trackingInterop sends it. Both
 * success and API failure come back wrapped in a ServiceResult, so only an undecodable request
 * ends as Result.failure.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

private suspend fun handleGenerateReadingPlan(
    interop: ReadingPlanWizardInterop,
    trackingInterop: ReadingPlanWizardInterop,
    method: String,
    param: String?
): Result<String> {
    // A null param, a parse exception or a JSON null literal all leave request null, so the
    // function returns a failure that names method.
    val request = param?.let {
        try {
            interop.moshi.adapter(GenerateReadingPlanRequestDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    } ?: return Result.failure(IllegalArgumentException("Failed to decode $method request"))
    // Builds the ServiceResult<GenerateReadingPlanResponseDto> type at runtime, because the class
    // literal alone carries no type argument for Moshi to choose the payload adapter.
    val responseType = Types.newParameterizedType(
        ServiceResult::class.java,
        GenerateReadingPlanResponseDto::class.java
    )
    // Failures are reported to the caller as a serialized ServiceResult carrying the error
    return trackingInterop.trackingApiClient.generateReadingPlan(request).fold(
        onSuccess = { response ->
            Result.success(
                interop.moshi.adapter<ServiceResult<GenerateReadingPlanResponseDto?>>(responseType)
                    .toJson(ServiceResult(response))
            )
        },
        onFailure = { e ->
            val error = (e as? ReadingPlansApiV4Exception)?.error
                ?: ServiceErrorDto(null, e.localizedMessage)
            Result.success(
                interop.moshi.adapter<ServiceResult<GenerateReadingPlanResponseDto?>>(responseType)
                    .toJson(ServiceResult(null, error))
            )
        }
    )
}
