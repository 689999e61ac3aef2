/*
 * Calls getTopicReadingPlanLimits, which takes no request, and serializes the outcome as a
 * ServiceResult JSON envelope inside a successful Result.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun getTopicReadingPlanLimitsEnvelope(
    api: ReadingPlansApiClient,
    moshi: Moshi,
): Result<String> {
    val result = api.getTopicReadingPlanLimits()
    // On failure, toServiceError fills the error field and the value stays null.
    val serviceResult = result.fold(
        onSuccess = { ServiceResult(value = it) },
        onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
    )
    val adapter = moshi.adapter<ServiceResult<GetTopicReadingPlanLimitsResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GetTopicReadingPlanLimitsResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(serviceResult))
}
