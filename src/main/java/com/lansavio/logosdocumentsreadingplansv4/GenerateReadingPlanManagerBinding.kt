/*
 * Turns a JSON request into a call to the client's generateReadingPlanManager and serializes the
 * result, success or error, as a ServiceResult JSON string.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

suspend fun generateReadingPlanManagerBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?,
): Result<String> {
    val request = json?.let {
        runCatching { moshi.adapter(GenerateReadingPlanManagerRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    // A request that could not be decoded skips the API call entirely.
    val response = if (request == null) {
        ServiceResult<GenerateReadingPlanManagerResponseDto>(
            value = null,
            error = ReadingPlansApiInteropBindings.decodeError("GenerateReadingPlanManagerAsync")
        )
    } else {
        // fold maps the client's Result into a ServiceResult, so a failure becomes an error value
        // through toServiceError instead of an exception.
        api.generateReadingPlanManager(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )
    }
    val adapter = moshi.adapter<ServiceResult<GenerateReadingPlanManagerResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GenerateReadingPlanManagerResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(response))
}
