/*
 * Bridges a JSON request for the session at or before today to the API client and returns its
 * ServiceResult as JSON. Decoding comes first, then either the call or a decode error, then
 * serialization with a parameterized adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

suspend fun getReadingPlanSessionAtOrBeforeTodayBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?,
): Result<String> {
    val request = json?.let {
        // Any exception from fromJson is caught here, so malformed text becomes null.
        runCatching {
            moshi.adapter(GetReadingPlanSessionAtOrBeforeTodayRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }
    val response = if (request == null) {
        // The operation name passed to decodeError identifies which call rejected its input.
        ServiceResult<GetReadingPlanSessionAtOrBeforeTodayResponseDto>(
            value = null,
            error = ReadingPlansApiInteropBindings.decodeError("GetReadingPlanSessionAtOrBeforeTodayAsync")
        )
    } else {
        api.getReadingPlanSessionAtOrBeforeToday(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )
    }
    // Built with Types.newParameterizedType so the generic value field serializes with the
    // response DTO's adapter.
    val adapter = moshi.adapter<ServiceResult<GetReadingPlanSessionAtOrBeforeTodayResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GetReadingPlanSessionAtOrBeforeTodayResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(response))
}
