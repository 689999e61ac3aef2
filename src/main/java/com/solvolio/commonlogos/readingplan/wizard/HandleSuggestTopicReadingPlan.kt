/*
 * Handles a topic reading-plan suggestion by decoding the JSON param, calling the API through
 * trackingInterop's client and encoding the reply with interop's Moshi. An error from the call is
 * kept in the JSON, taken from a ReadingPlansApiV4Exception or else built from the exception's
 * localized message with a null first field. Result.failure is reserved for requests that cannot
 * be decoded.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

private suspend fun handleSuggestTopicReadingPlan(
    interop: ReadingPlanWizardInterop,
    trackingInterop: ReadingPlanWizardInterop,
    method: String,
    param: String?
): Result<String> {
    // A missing, malformed or JSON-null param leaves request null, and the function returns an
    // IllegalArgumentException failure that mentions method.
    val request = param?.let {
        try {
            interop.moshi.adapter(SuggestTopicReadingPlanRequestDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    } ?: return Result.failure(IllegalArgumentException("Failed to decode $method request"))
    // Kept as a runtime Type because ServiceResult is generic and Moshi needs the type argument to
    // pick the payload adapter.
    val responseType = Types.newParameterizedType(
        ServiceResult::class.java,
        SuggestTopicReadingPlanResponseDto::class.java
    )
    // Failures are reported to the caller as a serialized ServiceResult carrying the error
    return trackingInterop.trackingApiClient.suggestTopicReadingPlan(request).fold(
        onSuccess = { response ->
            Result.success(
                interop.moshi.adapter<ServiceResult<SuggestTopicReadingPlanResponseDto?>>(responseType)
                    .toJson(ServiceResult(response))
            )
        },
        onFailure = { e ->
            val error = (e as? ReadingPlansApiV4Exception)?.error
                ?: ServiceErrorDto(null, e.localizedMessage)
            Result.success(
                interop.moshi.adapter<ServiceResult<SuggestTopicReadingPlanResponseDto?>>(responseType)
                    .toJson(ServiceResult(null, error))
            )
        }
    )
}
