/*
 * Decodes an optional refine request, calls refineTopicReadingPlan and serializes the outcome as a
 * ServiceResult JSON envelope. Every return is a Result.success. A null or unparseable request
 * returns a ServiceResult with a decode error and a null value, and the API is not called.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun refineTopicReadingPlanEnvelope(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = requestJson?.let {
        // getOrNull turns a thrown parse error into null, so that case and a null requestJson
        // share the early return.
        runCatching { moshi.adapter(RefineTopicReadingPlanRequestDto::class.java).fromJson(it) }.getOrNull()
    } ?: return Result.success(
        moshi.adapter<ServiceResult<RefineTopicReadingPlanResponseDto>>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                RefineTopicReadingPlanResponseDto::class.java,
            ),
        ).toJson(
            ServiceResult(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("RefineTopicReadingPlanAsync"),
            ),
        )
    )

    val result = api.refineTopicReadingPlan(request)
    // On success the response DTO becomes the value. On failure, toServiceError builds the error
    // and the value is null.
    val serviceResult = result.fold(
        onSuccess = { ServiceResult(value = it) },
        onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
    )
    // This builds the same parameterized adapter as the early return, so decode errors and API
    // results are serialized with one envelope shape.
    val adapter = moshi.adapter<ServiceResult<RefineTopicReadingPlanResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            RefineTopicReadingPlanResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(serviceResult))
}
