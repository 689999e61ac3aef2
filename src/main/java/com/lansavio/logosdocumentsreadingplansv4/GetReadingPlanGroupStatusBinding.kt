/*
 * Decodes a group-status request, queries the API client, and wraps either the response or the
 * mapped error in ServiceResult JSON. Bad input yields a decode error without a network call.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

suspend fun getReadingPlanGroupStatusBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?,
): Result<String> {
    val request = json?.let {
        // runCatching swallows Moshi parse exceptions, and getOrNull turns them into the same null
        // as missing input.
        runCatching { moshi.adapter(GetReadingPlanGroupStatusRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    val response = if (request == null) {
        ServiceResult<GetReadingPlanGroupStatusResponseDto>(
            value = null,
            error = ReadingPlansApiInteropBindings.decodeError("GetReadingPlanGroupStatusAsync")
        )
    } else {
        api.getReadingPlanGroupStatus(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )
    }
    val adapter = moshi.adapter<ServiceResult<GetReadingPlanGroupStatusResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GetReadingPlanGroupStatusResponseDto::class.java,
        ),
    )
    // Every path that reaches this line returns Result.success, because API and decode failures
    // travel inside the serialized ServiceResult.
    return Result.success(adapter.toJson(response))
}
