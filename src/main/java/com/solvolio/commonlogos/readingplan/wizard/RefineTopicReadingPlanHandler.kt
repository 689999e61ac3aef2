/*
 * Decodes a JSON payload into a RefineTopicReadingPlanRequestDto, forwards it to the tracking API
 * client's refineTopicReadingPlan, and serializes the outcome as a JSON ServiceResult using the
 * Moshi instance from interop. A failed call is folded into the ServiceResult's error field rather
 * than into the returned Result, which fails only when the payload is null or cannot be decoded.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

suspend fun refineTopicReadingPlanHandler(interop: ReadingPlanWizardInterop,
                                          outer: ReadingPlanWizardInterop,
                                          methodName: String,
                                          payload: String?): Result<String> {
    payload?.let {
        val adapter = interop.moshi.adapter(RefineTopicReadingPlanRequestDto::class.java)
        // A thrown parse error is logged with the raw payload and becomes null, and JSON that
        // decodes to null takes the same path.
        val parsedPayload = try {
            adapter.fromJson(payload)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $payload: $e")
            null
        }
        parsedPayload?.let {
            val refineTopicReadingPlanResponse = outer.trackingApiClient.refineTopicReadingPlan(parsedPayload)
            // On failure the value is null and the error is set, so the caller tells the outcomes
            // apart by the JSON content rather than by Result.
            val dto = refineTopicReadingPlanResponse.fold(
                onSuccess = {
                    ServiceResult<RefineTopicReadingPlanResponseDto?>(
                        value = it
                    )
                },
                onFailure = { error ->
                    // Prefer the API's own error; otherwise wrap the exception message.
                    val errorDto = (error as? ReadingPlansApiV4Exception)?.error
                        ?: ServiceErrorDto(null, error.localizedMessage)
                    ServiceResult<RefineTopicReadingPlanResponseDto?>(null, errorDto)
                }
            )
            return Result.success(interop.moshi.adapter<ServiceResult<RefineTopicReadingPlanResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, RefineTopicReadingPlanResponseDto::class.java)
            ).toJson(dto))
        } ?: run {
            return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
        }
    } ?: run {
        return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
    }
}
