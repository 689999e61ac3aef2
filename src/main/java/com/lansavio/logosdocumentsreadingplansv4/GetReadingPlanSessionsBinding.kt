/*
 * Reads a JSON sessions request, fetches sessions through the API client, and returns them or the
 * mapped error as ServiceResult JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

suspend fun getReadingPlanSessionsBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?,
): Result<String> {
    val request = json?.let {
        runCatching { moshi.adapter(GetReadingPlanSessionsRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    // Null or unparsable input produces an error-only ServiceResult with value null.
    val response = if (request == null) {
        ServiceResult<GetReadingPlanSessionsResponseDto>(
            value = null,
            error = ReadingPlansApiInteropBindings.decodeError("GetReadingPlanSessionsAsync")
        )
    } else {
        // Client failures are converted by toServiceError, and successes fill value with no error.
        api.getReadingPlanSessions(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )
    }
    val adapter = moshi.adapter<ServiceResult<GetReadingPlanSessionsResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GetReadingPlanSessionsResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(response))
}
